/*
 * Drives the irregular verbs quiz, Nepr_glag_show, on set 1. It covers answers, colours, the score
 * line, navigation, deletion, the mistakes filter, slides, the clock, the about dialog and the ids
 * handed back to the main screen. Each test starts from Screens.main, opens the quiz with quiz(),
 * and then types and clicks on that instance through helpers that read views, spans and the clock.
 * Most numbers follow from set 1's 25 words, so one right answer is 4.0%.
 */
package top.torlaza.table2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.Chronometer;
import android.widget.TextView;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * The quiz closes at once from 2026 (its expiry check stays in force): each test builds it from the
 * main screen's intent, sees it finishing, and then drives its buttons on that instance.
 */
@RunWith(RobolectricTestRunner.class)
public class QuizTest {
	SUM_tabl_vremen main= Screens.main();
	/**
	 * The intent that the main screen started; handBack returns the result against it.
	 */
	Intent started;
	Nepr_glag_show quiz;

	/** Starts set 1 from the main screen, with the ids that the quiz handed back before, if any. */
	Nepr_glag_show quiz(String handedBack) {
		// Writing idsOfSet[1] first makes the click start the quiz with exactly these ids, as
		// after an earlier hand-back.
		if (handedBack != null) SUM_tabl_vremen.idsOfSet[1]= handedBack;
		started= Screens.click(main, "Irregular verbs 1");
		quiz= Screens.open(Nepr_glag_show.class, started);
		assertTrue(quiz.isFinishing());
		return quiz;
	}

	String text(int id) {
		return Screens.text(quiz, id);
	}

	void answer(String form2, String form3) {
		((TextView) quiz.findViewById(R.id.et_Forma2)).setText(form2);
		((TextView) quiz.findViewById(R.id.et_Forma3)).setText(form3);
		Screens.click(quiz, R.id.b_CheckYoursAnswers);
	}

	int indicator() {
		return ((ColorDrawable) quiz.findViewById(R.id.tvColor).getBackground()).getColor();
	}

	/** The colours of the spans in the score line, first to last. */
	int[] scoreColours() {
		// The spans exist only because the score was rendered from markup, so their count and
		// colours show which parts were coloured.
		Spanned score= (Spanned) ((TextView) quiz.findViewById(R.id.tv_Schetchik2)).getText();
		ForegroundColorSpan[] spans= score.getSpans(0, score.length(), ForegroundColorSpan.class);
		int[] colours= new int[spans.length];
		for (int i= 0; i < spans.length; i++) colours[i]= spans[i].getForegroundColor();
		return colours;
	}

	Chronometer clock() {
		return quiz.findViewById(R.id.chronometer);
	}

	/** Started and not stopped: Robolectric shows no window, so the face itself does not tick. */
	boolean running() {
		return ReflectionHelpers.getField(clock(), "mStarted");
	}

	/** The clock shows less than a second. */
	boolean fromZero() {
		// The shown time is derived from the base, so this holds right after a start or restart,
		// however long the test idled before it.
		return SystemClock.elapsedRealtime() - clock().getBase() < 1000;
	}

	void idle(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	@Test
	public void opensWithTheFirstWordCounterColouredScoreAndRunningClock() {
		quiz(null);
		assertEquals("be", text(R.id.et_Forma1));
		assertEquals("1/25", text(R.id.tv_tekNomer_Wsego));
		String score= text(R.id.tv_Schetchik2);
		// With nothing answered the score reads 0% of 25. Two colour spans and no shorthand
		// letters show that the colour marks were rendered.
		assertTrue(score, score.contains("0%") && score.contains("(0 from 25)"));
		assertFalse(score.contains("GG") || score.contains("RR") || score.contains("FF"));
		assertEquals(2, scoreColours().length);
		assertTrue(running());
		assertTrue(fromZero());
	}

	@Test
	public void rightAnswersAreNormalisedAndGiveGreenTheNoteAndTheScore() {
		quiz(null);
		// Case, a period and spaces all normalise away: "Was. Were" becomes "was,were" and " Been
		// " becomes "been", so both forms match.
		answer("Was. Were", " Been ");
		assertEquals(quiz.getColor(R.color.lgreen), indicator());
		assertEquals("to exist, to be somewhere", text(R.id.et_Prim));
		// One right answer out of 25 gives 1 / 25 * 100 = 4.0%, and the line then carries a single
		// coloured span.
		assertEquals("4.0%\n(1 from 25)", text(R.id.tv_Schetchik2));
		assertEquals(1, scoreColours().length);
		assertFalse(quiz.findViewById(R.id.b_ToFilterMistakes).isEnabled());
		assertTrue(quiz.findViewById(R.id.buttonNext).isEnabled());
	}

	@Test
	public void wrongFormsGiveRedColoursAndEnableTheFilter() {
		quiz(null);
		// Form 2 lacks "were", so the pair is wrong. The indicator turns light red, the form field
		// red5, and the filter button becomes usable.
		answer("was", "been");
		assertEquals(quiz.getColor(R.color.LightRed), indicator());
		assertEquals(quiz.getColor(R.color.red5), ((ColorDrawable) quiz.findViewById(R.id.et_Forma2).getBackground()).getColor());
		assertTrue(quiz.findViewById(R.id.b_ToFilterMistakes).isEnabled());
		// A second wrong pair for the same word moves the indicator to red. The score line must
		// then contain "0.0% 4.0%".
		answer("wos", "bin");
		assertEquals(quiz.getColor(R.color.red), indicator());
		assertTrue(text(R.id.tv_Schetchik2).contains("0.0% 4.0%"));
	}

	@Test
	public void anEmptyFormAsksForBothAndCountsNothing() {
		quiz(null);
		// An empty third form stops the check before scoring: there is only a toast, with no count
		// and no note.
		answer("was, were", "");
		assertEquals("Insert both forms (2nd and 3rd)..., please", ShadowToast.getTextOfLatestToast());
		assertTrue(text(R.id.tv_Schetchik2).contains("(0 from 25)"));
		assertEquals("", text(R.id.et_Prim));
	}

	@Test
	public void nextAndBeforeKeepAnswersRestoreColoursAndWrap() {
		quiz(null);
		answer("was, were", "been");
		Screens.click(quiz, R.id.buttonNext);
		assertEquals("have", text(R.id.et_Forma1));
		assertEquals("2/25", text(R.id.tv_tekNomer_Wsego));
		assertEquals(quiz.getColor(R.color.gray90), indicator());
		((TextView) quiz.findViewById(R.id.et_Forma2)).setText("Had");
		// Moving away saves the typed forms in normalised form. The unchecked "Had" on word 2
		// later returns as "had", and word 1 returns as "was,were" with its green indicator.
		Screens.click(quiz, R.id.buttonBefore);
		assertEquals("be", text(R.id.et_Forma1));
		assertEquals("was,were", text(R.id.et_Forma2));
		assertEquals(quiz.getColor(R.color.lgreen), indicator());
		Screens.click(quiz, R.id.buttonNext);
		assertEquals("had", text(R.id.et_Forma2));
		Screens.click(quiz, R.id.buttonBefore);
		// Two steps back from word 2 wrap past word 1 to word 25, hear.
		Screens.click(quiz, R.id.buttonBefore);
		assertEquals("hear", text(R.id.et_Forma1));
		assertEquals("25/25", text(R.id.tv_tekNomer_Wsego));
	}

	@Test
	public void rightAnswersShowAndHide() {
		quiz(null);
		// While shown, the right forms follow navigation: word 2's third form appears after Next
		// without a new tap.
		Screens.click(quiz, R.id.tv_ShowRightAnswers);
		assertEquals("Hide right answers", text(R.id.tv_ShowRightAnswers));
		assertEquals("was,were", text(R.id.tv_45_Forma2));
		assertEquals("1/25", text(R.id.tv_tekNomer_Wsego));
		Screens.click(quiz, R.id.buttonNext);
		assertEquals("had", text(R.id.tv_45_Forma3));
		Screens.click(quiz, R.id.tv_ShowRightAnswers);
		assertEquals("Show right answers", text(R.id.tv_ShowRightAnswers));
		assertEquals("", text(R.id.tv_45_Forma2) + text(R.id.tv_45_Prim));
	}

	@Test
	public void deleteTakesACheckedWordOutOfNavigationCountScoreAndHandedBackList() {
		// Starting with "9003 9001" gives a two-word quiz in that order, so word 1 is do, and one
		// right answer is 50.0%.
		quiz("9003 9001");
		assertEquals("do", text(R.id.et_Forma1));
		answer("did", "done");
		assertTrue(text(R.id.tv_Schetchik2).contains("50.0%"));
		// Deleting the checked word drops it from the list, the counter (1/1) and the score (0
		// from 1). On Back the handed-back ids hold only 9001.
		Screens.click(quiz, R.id.buttonDelete);
		assertEquals("Answer1[2]=did", ShadowToast.getTextOfLatestToast());
		assertEquals("be", text(R.id.et_Forma1));
		assertEquals("1/1", text(R.id.tv_tekNomer_Wsego));
		assertTrue(text(R.id.tv_Schetchik2), text(R.id.tv_Schetchik2).contains("0% 0%") && text(R.id.tv_Schetchik2).contains("(0 from 1)"));
		Screens.click(quiz, R.id.buttonNext);
		assertEquals("be", text(R.id.et_Forma1));
		Screens.click(quiz, "Back");
		assertEquals("9001", shadowOf(quiz).getResultIntent().getStringExtra(""));
	}

	@Test
	public void filterShowsTheWordsOnceWrongAndGoesBackToAllRecords() {
		quiz(null);
		// Only word 1 was wrong, since "had had" is right for have, so the filter leaves a single
		// record, be.
		answer("was", "been");
		Screens.click(quiz, R.id.buttonNext);
		answer("had", "had");
		Screens.click(quiz, R.id.b_ToFilterMistakes);
		assertEquals("All\nrecords", text(R.id.b_ToFilterMistakes));
		assertEquals("be", text(R.id.et_Forma1));
		assertEquals("1/1", text(R.id.tv_tekNomer_Wsego));
		// Under the filter the score line loses its figures but keeps the count over the whole
		// set.
		assertEquals("\n(1 from 25)", text(R.id.tv_Schetchik2));
		assertFalse(quiz.findViewById(R.id.buttonDelete).isEnabled());
		Screens.click(quiz, R.id.buttonNext);
		assertEquals("be", text(R.id.et_Forma1));
		Screens.click(quiz, R.id.b_ToFilterMistakes);
		assertEquals("To filter mistakes", text(R.id.b_ToFilterMistakes));
		assertEquals("1/25", text(R.id.tv_tekNomer_Wsego));
		// Both checked words stay counted after the filter is left: 2 from 25.
		assertTrue(text(R.id.tv_Schetchik2).contains("(2 from 25)"));
		assertTrue(quiz.findViewById(R.id.buttonDelete).isEnabled());
	}

	@Test
	public void restartClearsAnswersCountersScoreAndClock() {
		quiz(null);
		answer("was, were", "been");
		Screens.click(quiz, R.id.buttonNext);
		answer("has", "had");
		// The clock is stopped and seven seconds pass before Restart. A near-zero reading
		// afterwards shows that Restart reset the base and started the clock again.
		Screens.click(quiz, R.id.b_stopChronometer);
		idle(7000);
		Screens.click(quiz, "Restart");
		assertEquals("be", text(R.id.et_Forma1));
		assertEquals("1/25", text(R.id.tv_tekNomer_Wsego));
		assertEquals("", text(R.id.et_Forma2) + text(R.id.et_Forma3));
		assertTrue(text(R.id.tv_Schetchik2).contains("(0 from 25)"));
		assertTrue(fromZero());
		assertTrue(running());
		assertEquals(quiz.getString(R.string.stStop), text(R.id.b_stopChronometer));
	}

	@Test
	public void slidesShowAWordEveryFiveSecondsAndASecondTapStops() {
		quiz(null);
		// Once started, the show moves to word 2, have, with its forms still empty. Check, show
		// answers and the filter stay disabled while it runs.
		answer("was", "been");
		Screens.click(quiz, R.id.buttonToShowSlides);
		assertEquals(quiz.getString(R.string.stop_show), text(R.id.buttonToShowSlides));
		for (int id : new int[] {R.id.b_CheckYoursAnswers, R.id.tv_ShowRightAnswers, R.id.b_ToFilterMistakes}) {
			assertFalse(quiz.findViewById(id).isEnabled());
		}
		assertEquals("have", text(R.id.tv_45_Forma1));
		assertEquals("", text(R.id.tv_45_Forma2));
		// Each second reveals the next field: form 2, form 3, then the note. Two more seconds
		// complete the five-second slide and move on to word 3.
		idle(1000);
		assertEquals("had", text(R.id.tv_45_Forma2));
		assertEquals("", text(R.id.tv_45_Forma3));
		idle(1000);
		assertEquals("had", text(R.id.tv_45_Forma3));
		idle(1000);
		assertEquals("to own, to hold", text(R.id.tv_45_Prim));
		idle(2000);
		assertEquals("do", text(R.id.tv_45_Forma1));
		assertEquals("3/25", text(R.id.tv_tekNomer_Wsego));
		// The second tap stops the show and enables the controls again. The slide fields are empty
		// within three seconds and stay so, so no queued step survives.
		Screens.click(quiz, R.id.buttonToShowSlides);
		assertEquals(quiz.getString(R.string.stToShowSlides), text(R.id.buttonToShowSlides));
		for (int id : new int[] {R.id.b_CheckYoursAnswers, R.id.tv_ShowRightAnswers, R.id.b_ToFilterMistakes}) {
			assertTrue(quiz.findViewById(id).isEnabled());
		}
		idle(3000);
		assertEquals("", text(R.id.tv_45_Forma1) + text(R.id.tv_45_Prim));
		idle(10000);
		assertEquals("", text(R.id.tv_45_Forma1));
	}

	@Test
	public void peekShowsBothForms() {
		quiz(null);
		Screens.click(quiz, "Peek");
		assertEquals("was,were been", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void clockStopsResumesWithTheSameTimeAndATapStartsItFromZero() {
		quiz(null);
		idle(5000);
		Screens.click(quiz, R.id.b_stopChronometer);
		// About five seconds are shown at the stop. That reading must be the same after ten idle
		// seconds and a resume, so resuming moves the base forward by the paused time.
		long atStop= SystemClock.elapsedRealtime() - clock().getBase();
		assertFalse(running());
		assertEquals(quiz.getString(R.string.stResume), text(R.id.b_stopChronometer));
		idle(10000);
		Screens.click(quiz, R.id.b_stopChronometer);
		assertTrue(running());
		assertEquals(atStop, SystemClock.elapsedRealtime() - clock().getBase());
		assertEquals("<- Stop", text(R.id.b_stopChronometer));
		idle(10000);
		Screens.click(quiz, R.id.chronometer);
		assertTrue(fromZero());
	}

	@Test
	public void aboutShowsTitleRenderedTextAndIcon() {
		quiz(null);
		Screens.click(quiz, "About");
		AlertDialog about= ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(about.isShowing());
		assertEquals("About", shadowOf(about).getTitle().toString());
		assertEquals("Irregular verbs, version 1.0.\nQuestions and ideas are welcome at developer.example",
				((TextView) about.findViewById(android.R.id.message)).getText().toString());
		assertEquals(R.drawable.google, shadowOf(about).getIconId());
	}

	@Test
	public void everyWordAnsweredSaysSoStopsTheClockAndCountsInBlue() {
		// A two-word quiz, 9002 then 9001. The clock keeps running after the first right answer
		// and stops only when the last word is answered right.
		quiz("9002 9001");
		answer("had", "had");
		assertTrue(running());
		Screens.click(quiz, R.id.buttonNext);
		answer("was were", "been");
		assertEquals("That's all! )", ShadowToast.getTextOfLatestToast());
		assertFalse(running());
		assertTrue(text(R.id.tv_Schetchik2).contains("100.0%") && text(R.id.tv_Schetchik2).contains("2 from 2"));
		int[] colours= scoreColours();
		assertEquals(Color.BLUE, colours[colours.length - 1]);
	}

	String handBack() {
		Screens.click(quiz, "Back");
		// Back must finish with RESULT_OK, the only result for which the main screen stores the
		// ids.
		assertEquals(Activity.RESULT_OK, shadowOf(quiz).getResultCode());
		Intent result= shadowOf(quiz).getResultIntent();
		shadowOf(main).receiveResult(started, Activity.RESULT_OK, result);
		return result.getStringExtra("");
	}

	@Test
	public void backHandsTheRemainingIdsToTheMainScreenAndAnEmptyListStartsTheWholeSet() {
		quiz(null);
		// Deleting word 1 of a fresh quiz hands back 9002 to 9025, and the next start of set 1
		// uses that list and shows 1/24.
		Screens.click(quiz, R.id.buttonDelete);
		String remaining= handBack();
		assertTrue(remaining.startsWith("9002 9003 ") && remaining.endsWith(" 9025"));
		quiz(null);
		assertEquals(remaining, started.getStringExtra("st_s_id_dly_peredachi_vo_vtor_act"));
		assertEquals("1/24", text(R.id.tv_tekNomer_Wsego));
		// Deleting all 24 remaining words empties the list. The hand-back is then empty, and the
		// main screen falls back to all 25 ids.
		for (int i= 0; i < 24; i++) Screens.click(quiz, R.id.buttonDelete);
		assertEquals("Words are absent :)", ShadowToast.getTextOfLatestToast());
		assertEquals("", handBack());
		quiz(null);
		assertEquals(25, started.getStringExtra("st_s_id_dly_peredachi_vo_vtor_act").split(" ").length);
	}
}
