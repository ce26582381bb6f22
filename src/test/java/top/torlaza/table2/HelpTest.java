/*
 * Drives the help screen from the main screen. It checks the rendered labels, the buttons that
 * cycle the shared settings on SUM_tabl_vremen, the rotating tips, and the links, mails and
 * sub-screens that help opens. Each test instance gets a fresh main screen from Screens.main,
 * which also resets the static settings, so taps in one test do not carry into the next. The
 * helpers open screens or read resources, so the expectations come from the app's own strings.
 */
package top.torlaza.table2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;
import java.time.Duration;
import java.util.Arrays;
import java.util.function.IntSupplier;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HelpTest {
	/**
	 * A field initialiser: JUnit builds a new instance for each test, so each test gets a reset
	 * start of the app.
	 */
	SUM_tabl_vremen main= Screens.main();

	HELP help() {
		return Screens.open(HELP.class, Screens.click(main, "Help and settings"));
	}

	String string(int id) {
		return main.getString(id);
	}

	@Test
	public void opensWithTitleRenderedLabelsAndStoredSettings() {
		// Setting the statics before help opens shows that its buttons take their labels from the
		// stored values when the screen is created.
		SUM_tabl_vremen.pauseSetting= 3;
		SUM_tabl_vremen.velocitySetting= 5;
		SUM_tabl_vremen.soundSetting= 2;
		SUM_tabl_vremen.orientationSetting= 3;
		HELP help= help();
		assertEquals(string(R.string.stHelpAddition), help.getActionBar().getTitle().toString());
		for (int id : new int[] {R.id.tvZagolovok1, R.id.tv_pered_2_1, R.id.tv_pered_3_1, R.id.tvHelp_and_Set2,
				R.id.tv_niz1, R.id.tv_niz2, R.id.button_goto_to_PageRazrab, R.id.button_Email_Zapros_Promokoda,
				R.id.b_goto_this_app, R.id.button_Formuly, R.id.button_ToBeToHave, R.id.button_Email}) {
			// A leftover "<" would mean markup shown as raw text instead of being rendered; the
			// text itself serves as the failure message.
			assertFalse(Screens.text(help, id), Screens.text(help, id).contains("<"));
		}
		assertEquals("Help and settings", Screens.text(help, R.id.tvZagolovok1));
		assertEquals(string(R.string.stPauza3), Screens.text(help, R.id.button_Pauza_mejdu_frazami));
		assertEquals(string(R.string.stVeloc5), Screens.text(help, R.id.buttonVelocity));
		assertEquals(string(R.string.stSoundPlus), Screens.text(help, R.id.buttonSound));
		assertEquals("Screen: landscape", Screens.text(help, R.id.buttonOrientation));
	}

	/** Taps a settings button once for each label and checks the stored values. */
	void cycle(HELP help, int button, int[] labels, int[] values, IntSupplier stored) {
		// Each tap must both store the next value and relabel the button. The arrays list both in
		// tap order, starting from the value after the current one.
		for (int i= 0; i < labels.length; i++) {
			Screens.click(help, button);
			assertEquals(values[i], stored.getAsInt());
			assertEquals(string(labels[i]), Screens.text(help, button));
		}
	}

	@Test
	public void pauseCyclesOneToFiveAndHelpShowsTheStoredOne() {
		// Six taps from the fresh value 1 go to 2, 3, 4 and 5, then wrap to 1 and on to 2.
		cycle(help(), R.id.button_Pauza_mejdu_frazami,
				new int[] {R.string.stPauza2, R.string.stPauza3, R.string.stPauza4, R.string.stPauza5, R.string.stPauza1, R.string.stPauza2},
				new int[] {2, 3, 4, 5, 1, 2}, () -> SUM_tabl_vremen.pauseSetting);
		// A second help screen opened after the taps still shows 2, so the value lives in the
		// static field and not in the screen.
		assertEquals(string(R.string.stPauza2), Screens.text(help(), R.id.button_Pauza_mejdu_frazami));
	}

	@Test
	public void velocityCyclesOneToSevenAndHelpShowsTheStoredOne() {
		cycle(help(), R.id.buttonVelocity,
				new int[] {R.string.stVeloc2, R.string.stVeloc3, R.string.stVeloc4, R.string.stVeloc5, R.string.stVeloc6,
						R.string.stVeloc7, R.string.stVeloc1, R.string.stVeloc2},
				new int[] {2, 3, 4, 5, 6, 7, 1, 2}, () -> SUM_tabl_vremen.velocitySetting);
		assertEquals(string(R.string.stVeloc2), Screens.text(help(), R.id.buttonVelocity));
	}

	@Test
	public void soundToggles() {
		// Sound has two states, so two taps from 1 go to 2 and back to 1.
		cycle(help(), R.id.buttonSound, new int[] {R.string.stSoundPlus, R.string.stSoundMinus}, new int[] {2, 1},
				() -> SUM_tabl_vremen.soundSetting);
	}

	void orientation(String[] labels) {
		HELP help= help();
		// Orientation starts at 1, so the taps reach 2, 3 and then 1. The expected (i + 1) % 3 + 1
		// gives 2, 3, 1 for i = 0, 1, 2, and each value is paired with the mode requested here.
		int[] requested= {ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE,
				ActivityInfo.SCREEN_ORIENTATION_SENSOR};
		for (int i= 0; i < 3; i++) {
			Screens.click(help, R.id.buttonOrientation);
			assertEquals((i + 1) % 3 + 1, SUM_tabl_vremen.orientationSetting);
			assertEquals(labels[i], Screens.text(help, R.id.buttonOrientation));
			// The request is read from the main screen, not help, because applyOrientation acts
			// through mainScreen.
			assertEquals(requested[i], main.getRequestedOrientation());
		}
	}

	@Test
	public void orientationOnASmallScreenHasShortLabelsAndTurnsTheMainScreen() {
		orientation(new String[] {"Screen: portrait", "Screen: landscape", "Screen: turns"});
	}

	@Test
	@Config(qualifiers= "w411dp-h891dp-xxhdpi")
	public void orientationOnALargeScreenHasLongLabels() {
		orientation(new String[] {"Screen orientation: portrait", "Screen orientation: landscape",
				"Screen orientation: turns with the device"});
	}

	String tip(int n) {
		// A tip is expected as the button renders it: string st_my_really_cool_app_n is looked up
		// by name, then passed through process and fromHtml.
		return String.valueOf(android.text.Html.fromHtml(HtmlTextHelper.process(main.getString(
				main.getResources().getIdentifier("st_my_really_cool_app_" + n, "string", main.getPackageName())))));
	}

	@Test
	public void tipsFollowEveryFiveSecondsOnTheFirstResumesThenARandomOne() {
		ActivityController<HELP> controller= Robolectric.buildActivity(HELP.class,
				Screens.click(main, "Help and settings")).create();
		TextView button= controller.get().findViewById(R.id.button_English_Tenses);
		assertEquals(tip(1), button.getText().toString());
		assertTrue(button.getText().toString().startsWith("English Tenses:\n"));
		controller.start().resume();
		// Idling 5.5 seconds at a time, a little over one 5-second step each, the button must show
		// tips 1 to 9 in turn.
		for (int n= 1; n <= 9; n++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5500));
			assertEquals(tip(n), button.getText().toString());
		}
		// Pause, resume and pause again. Sixty idle seconds must then leave the text unchanged, so
		// a pause drops the tips that were queued.
		controller.pause().resume().pause();
		String shown= button.getText().toString();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
		assertEquals("pausing stops the queued tips", shown, button.getText().toString());
		controller.resume().pause();
		controller.resume();
		// The fourth resume by helpResumeCount. From here the text stays put for a minute, yet it
		// must be one of the nine tips.
		assertEquals(4, SUM_tabl_vremen.helpResumeCount);
		shown= button.getText().toString();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
		assertEquals(shown, button.getText().toString());
		String[] tips= new String[9];
		Arrays.setAll(tips, i -> tip(i + 1));
		assertTrue(Arrays.asList(tips).contains(shown));
	}

	@Test
	public void tipButtonOpensTheTensesAppPage() {
		Goto_English_Tenses page= Screens.open(Goto_English_Tenses.class,
				Screens.click(help(), R.id.button_English_Tenses));
		// The page screen starts its view intent in onCreate, so that intent comes next, after the
		// click's own intent was taken to open the page screen.
		Intent view= shadowOf(Screens.app()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("https://developer.example/apps/english-tenses", view.getDataString());
		assertTrue(page.isFinishing());
	}

	@Test
	public void formulasShowRendered() {
		SUM_formuly formuly= Screens.open(SUM_formuly.class, Screens.click(help(), R.id.button_Formuly));
		String text= Screens.text(formuly, R.id.tvFormuly);
		// The expected newline survives because process turns it into a break tag, which fromHtml
		// renders back as a newline.
		assertTrue(text, text.contains("Present Perfect: have, has + V3\nI have worked"));
		assertFalse(text.contains("<"));
	}

	int background(HELP_to_be_to_have table, String name) {
		// Finds a cell by its id name and reads its solid background colour; a cell without a
		// ColorDrawable background would fail the cast.
		int id= table.getResources().getIdentifier(name, "id", table.getPackageName());
		return ((ColorDrawable) table.findViewById(id).getBackground()).getColor();
	}

	@Test
	public void toBeToHaveTableIsRenderedShadedAndCloses() {
		HELP_to_be_to_have table= Screens.open(HELP_to_be_to_have.class, Screens.click(help(), R.id.button_ToBeToHave));
		assertEquals("TO BE\n(to exist, to be somewhere)", Screens.text(table, R.id.tvZagolovokToBe));
		assertEquals("we, you, they", Screens.text(table, R.id.tv41tohave));
		assertEquals("Future", Screens.text(table, R.id.tv14todo));
		assertEquals("does", Screens.text(table, R.id.tv32todo));
		assertEquals(table.getColor(R.color.red3), background(table, "tv13tobe"));
		assertEquals(table.getColor(R.color.green1), background(table, "tv21tohave"));
		assertEquals(table.getColor(R.color.blue2), background(table, "tv32todo"));
		assertEquals(table.getColor(R.color.yellow3), background(table, "tv43tobe"));
		// A cell without any background shows that the shading is not applied to every cell.
		assertEquals(null, table.findViewById(R.id.tv24tobe).getBackground());
		Screens.click(table, "Back");
		assertTrue(table.isFinishing());
	}

	@Test
	public void developerPageAndThisAppOpenTheirAddresses() {
		HELP help= help();
		Intent page= Screens.click(help, R.id.button_goto_to_PageRazrab);
		assertEquals(Intent.ACTION_VIEW, page.getAction());
		assertEquals("https://developer.example", page.getDataString());
		Intent app= Screens.click(help, R.id.b_goto_this_app);
		assertEquals(Intent.ACTION_VIEW, app.getAction());
		assertTrue(app.getDataString().endsWith("?id=top.torlaza.table2"));
	}

	@Test
	public void mailsKeepSubjectAndBodyWholeAndToastWithoutAMailClient() {
		HELP help= help();
		Intent promo= Screens.click(help, R.id.button_Email_Zapros_Promokoda);
		assertEquals(Intent.ACTION_SENDTO, promo.getAction());
		// Splitting the mailto data at ? and & must give exactly four parts: recipient, copy,
		// subject and body.
		String[] parts= promo.getDataString().split("[?&]");
		assertEquals("mailto:contact@developer.example", parts[0]);
		assertEquals("cc=copy@developer.example", parts[1]);
		// The subject string holds " & " itself. The four-part split only works if that ampersand
		// is encoded in the data, and Uri.decode then restores it.
		assertTrue(string(R.string.stEmail_zapros_promokoda_).contains(" & "));
		assertEquals("subject=" + string(R.string.stEmail_zapros_promokoda_), Uri.decode(parts[2]));
		assertEquals("body=" + string(R.string.stEmail_please_promokod), Uri.decode(parts[3]));
		assertEquals(4, parts.length);
		Intent feedback= Screens.click(help, R.id.button_Email);
		assertEquals(Intent.ACTION_SENDTO, feedback.getAction());
		assertEquals("mailto:contact@developer.example", feedback.getDataString());
		assertEquals(string(R.string.stMessage), feedback.getStringExtra(Intent.EXTRA_SUBJECT));

		// With checkActivities on, starting an intent that nothing resolves throws. Each mail
		// button must then show its own toast instead of failing.
		shadowOf(Screens.app()).checkActivities(true);
		Screens.click(help, R.id.button_Email_Zapros_Promokoda);
		assertEquals("There are no email clients installed!", ShadowToast.getTextOfLatestToast());
		Screens.click(help, R.id.button_Email);
		assertEquals("The mail client (mailer) was not found... Sorry...", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void backClosesHelp() {
		HELP help= help();
		Screens.click(help, "Back");
		assertTrue(help.isFinishing());
	}
}
