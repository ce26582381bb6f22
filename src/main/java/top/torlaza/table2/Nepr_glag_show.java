/*
 * Runs an irregular-verb drill: ids received from the launching screen pick words from one of two
 * sets of string arrays, the user types the second and third forms, and each check normalizes,
 * compares, colours and scores them. Moves go through selectedIds, skipping entries set to "0",
 * via findNextIndex and findPrevIndex, while displayNumber keeps a separate 1-based counter that
 * wraps at listedCount. Every per-word array is indexed by currentWord, which is the id minus
 * 9001. Outside filter mode, updateScore rebuilds the scores from checkedFlags and the saved
 * answers on each call. A filter swaps selectedIds for the words with mistakes and keeps the full
 * list in savedIds; a slide show runs on Handler delays and a Chronometer times the session.
 * Leaving returns the ids still listed.
 */
package top.torlaza.table2;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Calendar;
import java.util.Locale;

/**
 * Public methods that take a single View have the signature Android needs for layout onClick
 * handlers; the rest are helpers that share the fields below.
 */
public class Nepr_glag_show extends Activity {  // Выучить неправильные глаголы на англ
TextView infoView, form1Label, form2Label, form3Label, primLabel,colorIndicator;
    TextView form1Field, form2Field, form3Field, primField;
    /**
     * Static, so these arrays outlive this instance; onCreate replaces them. selectedIds holds
     * word ids as strings, with "0" marking a removed entry. typedForm2 and typedForm3 hold the
     * normalized input for each word index and hold no nulls after onCreate.
     */
    static String[] form1Words, form2Words, form3Words,primNotes,selectedIds,savedIds,typedForm2,typedForm3;
    /**
     * Scratch string reused to build the HTML for several text views.
     */
    static String htmlBuffer;
    HtmlTextHelper textHelper = new HtmlTextHelper();
    int wordTotal,wordTotalForm2,wordTotalForm3,wordTotalPrim;
/**
 * Per-word counters and flags with 108 slots each, indexed by currentWord. checkedFlags is 1 once
 * a word has been checked and decides which words updateScore counts. The wrong counts last across
 * visits and drive the mistake filter and the yellow indicator.
 */
int[] form2CorrectCounts,form3CorrectCounts,form2WrongCounts,form3WrongCounts,checkedFlags;
/**
 * currentIndex is a position in selectedIds and currentWord the word index decoded from the id
 * there. displayNumber is the 1-based position shown in the counter; only goNext and goPrevious
 * move it, and updateCounter clamps it.
 */
int currentIndex,currentWord,displayNumber=1;
    /**
     * listedCount is recomputed from selectedIds by countNonEmptyIds before most uses. answersMode
     * is 1 while the right answers are hidden and 2 while they are shown.
     */
    int filteredCount=0,listedCount=0,answersMode=1;
    /**
     * savedListedCount keeps the full list size while the filter is on, for the "(n from m)" line.
     */
    int savedListedCount=0,completedCount=0;
    /**
     * Each typed form adds 0.5 to one of these, so a word with both forms checked adds 1 in total.
     */
    public float correctScore=0,wrongScore=0;
    float correctPercent=0,wrongPercent=0;
    /**
     * slideHandler carries the scheduled slides; delayHandler carries the staged form reveals and
     * the label clearing after a stop. Because they are separate, a stop cancels the slides while
     * queued reveals still run.
     */
    Handler slideHandler=new Handler(),delayHandler=new Handler();
    /**
     * 0 when no show runs and 1 while one runs; a second tap raises it to 2, which the next
     * scheduled run treats as a stop.
     */
    public int slideStep=0;
    private Chronometer timer;
    /**
     * Holds the chronometer base minus the current elapsed-realtime at pause, which is the
     * negative of the time shown, so resuming can rebuild the base.
     */
    private long pausedElapsed = 0;
    public View vi_ShowSlides;
    public Button b_ShowRight_Answers,b_Check_Your_Answers,b_ToFilterMistakes,b_stopChronometer;
    InputMethodManager imm;
    // filterStateUnsaved: состояние кнопки фильтра ещё не сохранено перед слайдами
    // allDoneNotShown: сообщение "That's all! )" ещё не показано
boolean eto2kliknulirzy=true,b_ToFilterMistaksIstin=false,toNejtralkaClick=false,vklyuchatF2F3proverku=true,filterStateUnsaved=true,allDoneNotShown=true,filterButtonWasEnabled;

    /**
     * Lower-cases and trims the input and turns "." into ",", ", " into "," and "s w" into "s,w",
     * so "Was. Were" and "was were" both become "was,were". It writes to the slot of currentWord,
     * so it must run before currentWord moves.
     */
    private void saveForm3Input() {
        typedForm3[currentWord] = form3Field.getText().toString()
                .toLowerCase().replace(".",",").replace(", ",",").replace("s w","s,w").trim();
    }

    /**
     * Same normalization for the second form; the check and the navigation methods rely on both
     * forms being saved for the word still on screen.
     */
    private void saveForm2Input() {
        typedForm2[currentWord] = form2Field.getText().toString()
                .toLowerCase().replace(".",",").replace(", ",",").replace("s w","s,w").trim();
    }

    /**
     * Returns the ids still listed as one space-separated string under an empty extra key,
     * skipping "0" entries; for ["9003","0","9007"] the result is "9003 9007". While the filter is
     * on, these are the filtered ids.
     */
    public void BackFromNGS(View v) {

        Intent intent = new Intent(); String remainingIds="";
        for (String st_znach:selectedIds) { if (!st_znach.equals("0")) {remainingIds+=st_znach+" ";} }
        intent.putExtra("", remainingIds.trim());
        setResult(RESULT_OK, intent); finish();

    }

    public void Before(View v) {
        // сохранить ввод без проверки и без пересчёта счёта
        eto2kliknulirzy = false;
        vklyuchatF2F3proverku = false;
        saveForm2Input();
        saveForm3Input();
        eto2kliknulirzy = true;
        vklyuchatF2F3proverku = true;
        // Moves back without a score update; the lines below set the indicator colour in place of
        // colorInputFields.
        showPrevWordQuiet();
        // A word checked before is checked again so that its field colours, note and indicator
        // come back; this also adds to its per-word counters again.
        if (checkedFlags[currentWord] == 1) {
        Check_2form_3form(v);
        } else {
        colorIndicator.setBackgroundColor(getResources().getColor(R.color.gray90));
        }
        // A blank field overrides whatever colour the re-check set and leaves the neutral gray.
        if (form2Field.getText().toString().trim().equals("") ||
                form3Field.getText().toString().trim().equals("")) {
        colorIndicator.setBackgroundColor(getResources().getColor(R.color.gray90));
        }
        form2Field.requestFocus();
    }
    /**
     * Judges the saved input for currentWord. Once the both-forms rule passes, it marks the word
     * checked, which makes recalculateScore count the word from then on. It then updates the
     * per-word counters that the filter and the yellow indicator read and refreshes the score
     * line. Before and Next call it again for words already checked.
     */
    public void Check_2form_3form(View v) {
        ((Button) findViewById(R.id.buttonBefore)).setEnabled(true);
        ((Button) findViewById(R.id.buttonNext)).setEnabled(true);
        Button b_Filtr_mistakes = (Button) findViewById(R.id.b_ToFilterMistakes);
        saveForm2Input();
        saveForm3Input();
        // With the rule on, one empty form stops the check with a toast and leaves checkedFlags
        // and all counts untouched.
        if (vklyuchatF2F3proverku && (typedForm2[currentWord].equals("") || typedForm3[currentWord].equals(""))) {
        Toast.makeText(getApplicationContext(), "Insert both forms (2nd and 3rd)..., please", Toast.LENGTH_SHORT).show();
        toNejtralkaClick = true;
        return;
        }
        toNejtralkaClick = false;
        colorInputFields();
        // The note is shown unless both typed forms are empty, which can happen here only with the
        // both-forms rule off.
        if (typedForm2[currentWord].equals(""))
        {
        if (typedForm3[currentWord].equals(""))
        {
        primField.setText("");
        }
        else{
        primField.setText(primNotes[currentWord].replace("\n", " "));
        }
        }
        else{
        primField.setText(primNotes[currentWord].replace("\n", " "));
        }


        // From here the word counts in updateScore until Delete or a restart resets the flag.
        checkedFlags[currentWord] = 1;
        // The branches below are tried in order and at most one runs. For example, "went"/"goed"
        // against "went"/"gone" fails the first three and matches the fourth, which adds one right
        // second form and one wrong third form. The two branches that test for an empty form are
        // reached only with the both-forms rule off. Every branch except both-right enables the
        // filter button.
        if (typedForm2[currentWord].equals(form2Words[currentWord]) &&
                typedForm3[currentWord].equals(form3Words[currentWord])) {
                form2CorrectCounts[currentWord]++;//обе формы верные
                form3CorrectCounts[currentWord]++;

        } else if (typedForm2[currentWord].equals(form2Words[currentWord]) &&
                typedForm3[currentWord].equals("")) {
                form2CorrectCounts[currentWord]++;//2-я форма верная, а 3-й нет

                b_Filtr_mistakes.setEnabled(true);
        } else if (typedForm3[currentWord].equals(form3Words[currentWord]) &&
                typedForm2[currentWord].equals("")) {
        form3CorrectCounts[currentWord]++;//3-я форма верная, а 2-й нет

        b_Filtr_mistakes.setEnabled(true);
        } else if (typedForm2[currentWord].equals(form2Words[currentWord]) &&
                ! typedForm3[currentWord].equals("")) {
                form2CorrectCounts[currentWord]++;
                form3WrongCounts[currentWord]++;//Счётчик неправильных 3-й форм
                b_Filtr_mistakes.setEnabled(true);
        } else if (typedForm3[currentWord].equals(form3Words[currentWord]) &&
                ! typedForm2[currentWord].equals("")) {
                form3CorrectCounts[currentWord]++;
                form2WrongCounts[currentWord]++;//Счётчик неправильных 2-й форм
                b_Filtr_mistakes.setEnabled(true);
        } else if ((!typedForm2[currentWord].equals(form2Words[currentWord]))
                && (! typedForm3[currentWord].equals(form3Words[currentWord]))) {

        form2WrongCounts[currentWord]++;//Счётчик неправильных 2-й форм
                form3WrongCounts[currentWord]++;//Счётчик неправильных 3-й форм
                b_Filtr_mistakes.setEnabled(true);
        }
        // Adds 0.5 per typed form to the running totals; outside filter mode, updateScore then
        // replaces them with a full recount.
        countTypedAnswer();
        // Skipped only while both totals are zero, that is, before any form has been scored.
        if (correctScore != 0 || wrongScore != 0)
        {showAnswerForms();
        if (eto2kliknulirzy) {updateScore();} }
    }

    /**
     * Removes the word at currentIndex from the list and forgets its input and checked flag, so it
     * drops out of the counter and the scores; its wrong counts are kept.
     */
    public void Delete(View v) {
        Toast.makeText(getApplicationContext(), "Answer1[" + currentWord + "]=" + typedForm2[currentWord], Toast.LENGTH_LONG).show();
        selectedIds[currentIndex] = "0";
        typedForm2[currentWord] = "";
        typedForm3[currentWord] = "";
        checkedFlags[currentWord] = 0;
        listedCount = countNonEmptyIds();
        // This offsets the goNext inside showNextWordWithStats, so the position is kept. For
        // example, at 3/5, deleting shows the following word as 3/4, and at 5/5 the first as 1/4.
        displayNumber--;

        showNextWordWithStats();
    }

    /**
     * Toggles between the full list and the words with any wrong count. Turning it on copies
     * selectedIds into savedIds and rewrites selectedIds with those words' ids packed at the
     * front; turning it off copies savedIds back. Either way the position is reset so that the
     * next lookup wraps to position 0.
     */
    public void Filtr_mistakes(View v_Filtr_mistakes) {


        filteredCount = 0;
        Button b_Filtr_mistakes = (Button) findViewById(R.id.b_ToFilterMistakes);
        if (b_ToFilterMistaksIstin) {
        // Restores the full list saved when the filter was turned on, so any change made to
        // selectedIds while filtering is dropped.
        for (int i = 0; i < selectedIds.length; i++) {
        selectedIds[i] = savedIds[i];
        }
        b_ToFilterMistaksIstin = false;
        b_Filtr_mistakes.setText("To filter mistakes");
        // Past the end, findNextIndex wraps to 0, and with displayNumber at 0 goNext brings the
        // counter to 1, so the first listed word shows as 1 of n.
        currentIndex = selectedIds.length + 10;
        displayNumber = 0;
        showNextWordWithStats();
        b_ShowRight_Answers = (Button) findViewById(R.id.buttonDelete);
        b_ShowRight_Answers.setEnabled(true);
        } else {
        // Keeps the full list size for the "(n from m)" line that updateScore shows while
        // filtering.
        savedListedCount = listedCount;
        for (int i = 0; i < selectedIds.length; i++) {
        savedIds[i] = selectedIds[i];
        selectedIds[i] = "0";
        }
        // Scans all 108 word slots, not only listed ones, so a word removed by Delete that still
        // has a wrong count comes back here. Ids are rebuilt as index plus 9001: wrong counts at
        // words 2 and 5 give "9003" and "9006" at positions 0 and 1, and the rest stay "0".
        for (int i = 0; i < form2WrongCounts.length; i++) {
            if ((form2WrongCounts[i] > 0) || (form3WrongCounts[i] > 0)) {
        selectedIds[filteredCount] = "" + (i + 9001);
        filteredCount++;
        }
        }
        b_ToFilterMistaksIstin = true;
        b_Filtr_mistakes.setText("All\nrecords");
        currentIndex = selectedIds.length + 10;
        displayNumber = 1;
        showNextWordWithStats();
        showPrevWordWithStats();
        // Delete is disabled while filtered; restoring copies savedIds over selectedIds, so a
        // removal made in the filtered list would not last.
        b_ShowRight_Answers = (Button) findViewById(R.id.buttonDelete);
        b_ShowRight_Answers.setEnabled(false);
        }

    }

    /**
     * Saves the input for the word on screen and moves to the next listed word without touching
     * the score line, then re-checks that word if it was checked before, mirroring Before.
     */
    public void Next(View v) {
        // сохранить ввод без проверки и без пересчёта счёта
        eto2kliknulirzy = false;
        vklyuchatF2F3proverku = false;
        saveForm2Input();
        saveForm3Input();
        eto2kliknulirzy = true;
        vklyuchatF2F3proverku = true;
        // showNextWordQuiet refills the fields from typedForm2 and typedForm3 but leaves their
        // colours neutral; the check below or the gray indicator sets the final look.
        showNextWordQuiet();
        if (checkedFlags[currentWord] == 1) {
        Check_2form_3form(v);
        } else {
        colorIndicator.setBackgroundColor(getResources().getColor(R.color.gray90));
        }
        if (form2Field.getText().toString().trim().equals("") ||
                form3Field.getText().toString().trim().equals("")) {
        colorIndicator.setBackgroundColor(getResources().getColor(R.color.gray90));
        }
        form2Field.requestFocus();
    }

    /**
     * Restarts the time from zero and leaves the stop button's label unchanged.
     */
    public void ObnulChronometer(View v) {
        timer.setBase(SystemClock.elapsedRealtime());
        timer.start();
    }
    /**
     * Clears every per-word input, counter and flag and both totals, walks back to the first
     * counter position, and restarts the timer.
     */
    public void ReStartSObnuleniem(View v) {
        correctScore=0; wrongScore=0;
        for (int i = 0; i < typedForm2.length; i++) {
        typedForm2[i] = "";
        typedForm3[i] = "";
        form2CorrectCounts[i] = 0;
        form3CorrectCounts[i] = 0;
        form2WrongCounts[i] = 0;
        form3WrongCounts[i] = 0;
        checkedFlags[i] = 0;
        }
        // Next advances one listed position per call, and the loop stops once the counter wraps to
        // 1; with nothing checked, Next runs no checks on the way. The bound of one pass per slot
        // ends the loop even when no word is listed.
        for (int i = 0; i < typedForm2.length; i++) {
        Next(v);
        if (displayNumber == 1) break;
        }
        // With every flag cleared the recount gives zero, so outside filter mode the score line
        // shows the fixed zero text and "(0 from n)".
        updateScore();
        // Re-arms the one-time completion toast.
        allDoneNotShown = true;
        timer.setBase(SystemClock.elapsedRealtime());
        timer.setTextColor(getResources().getColor(R.color.colorBlack));
        timer.start();
        b_stopChronometer.setText(R.string.stStop);
        form2Field.setText(""); form3Field.setText("");
    }

    /**
     * Toggles the right-answer labels. Showing them also refreshes the current word's fields,
     * colours and note; hiding them clears the four labels.
     */
    public void ShowRightAnswers(View v) {
        if (answersMode == 1) {
        answersMode = 2;
        infoView = (TextView) findViewById(R.id.tv_ShowRightAnswers);
        infoView.setText("Hide right answers");
        int index = findNextIndex();
        if (index == -1) {
        clearFields(); updateCounter();
        Toast.makeText(getBaseContext(),"Words are absent :)", Toast.LENGTH_SHORT).show();
        return;
        }
        currentIndex = index;
        currentWord = Integer.parseInt(selectedIds[currentIndex])-9001;
        // Stepping to the next listed position and back lands on the same word, because
        // findPrevIndex searches down from just before the next position. goNext and goPrevious
        // cancel out, so displayNumber ends where it started. With a single listed word, both
        // lookups wrap to that word.
        goNext();
        index = findPrevIndex();
            if (index != -1) {
        currentIndex = index;
        currentWord = Integer.parseInt(selectedIds[currentIndex])-9001;
        showAnswersAt(currentWord);
        showWordInputs(currentWord);
        colorInputFields();
        if (typedForm2[currentWord].equals(""))
        {if (typedForm3[currentWord].equals(""))
        {primField.setText("");}
        else{primField.setText(primNotes[currentWord].replace("\n", " "));}
        }
        else{primField.setText(primNotes[currentWord].replace("\n", " "));}
        goPrevious();
        listedCount = countNonEmptyIds(); updateCounter();
        form2Field = (EditText) findViewById(R.id.et_Forma2);
        } else {
        clearFields(); updateCounter();
        Toast.makeText(getApplicationContext(),"Words are absent :)", Toast.LENGTH_SHORT).show();
        }
        } else {
        // Hiding clears only the labels; showAnswerForms and the navigation methods check
        // answersMode before filling them again.
        answersMode = 1;
        infoView = (TextView) findViewById(R.id.tv_45_Forma1);
        infoView.setText("");
        infoView = (TextView) findViewById(R.id.tv_45_Forma2);
        infoView.setText("");
        infoView = (TextView) findViewById(R.id.tv_45_Forma3);
        infoView.setText("");
        infoView = (TextView) findViewById(R.id.tv_45_Prim);
        infoView.setText("");
        infoView = (TextView) findViewById(R.id.tv_ShowRightAnswers);
        infoView.setText("Show right answers");
        }

    }

    /**
     * Shows an info dialog built from string resources. The message and title views exist only
     * after show(), so they are looked up and resized after it; the title view is found by the
     * platform's "alertTitle" id name through getIdentifier.
     */
    public void Soob_O_Tests_App(View v) {
        AlertDialog.Builder builder = new AlertDialog.Builder(Nepr_glag_show.this);
        String st_uzhe_Cont=getString(R.string.stCont)+" " + getString(R.string.stSite);
        builder.setTitle(getString(R.string.stTitle))
                .setMessage(st_uzhe_Cont)
                .setIcon(R.drawable.google)
                .setCancelable(false)
                .setNegativeButton(getString(R.string.stOK),
                        new DialogInterface.OnClickListener() {
        public void onClick(DialogInterface dialog, int id) {
        dialog.cancel();   } });
        AlertDialog alert = builder.create(); alert.show();
        TextView diaMsg = (TextView) alert.findViewById(android.R.id.message);
        // The message text shown is read back, passed through HtmlTextHelper.fixHtml and set again
        // as parsed HTML.
        diaMsg.setTextSize(12); diaMsg.setText(Html.fromHtml(HtmlTextHelper.fixHtml(diaMsg.getText().toString())));
        int textTitleId = getResources().getIdentifier("alertTitle","id","android");
        TextView diaTitle = (TextView) alert.findViewById(textTitleId); diaTitle.setTextSize(13);
    }

    /**
     * Toggles pause and resume by the button's current label. Pausing at 60 s elapsed stores base
     * minus now, which is -60000 ms. Resuming later sets the base 60000 ms before that moment, so
     * the display continues from 1:00.
     */
    public void StopChronometer(View v) {
        if (b_stopChronometer.getText().toString().equals("<- Stop")) {
        timer.stop(); timer.setTextColor(Color.parseColor("#0000FF"));
        pausedElapsed = timer.getBase() - SystemClock.elapsedRealtime();
        b_stopChronometer.setText(R.string.stResume);
        } else {
        timer.setBase(SystemClock.elapsedRealtime() + pausedElapsed);
        timer.start(); b_stopChronometer.setText(R.string.stStop); timer.setTextColor(Color.parseColor("#000000"));
        }
    }

    /**
     * The first tap starts a show: it disables the answer, check and filter buttons and posts 101
     * slides at 5-second steps, the first at once. A tap while the show runs raises slideStep to 2
     * and posts another batch. The first run of that batch sees slideStep not equal to 1, cancels
     * every pending slide, restores the buttons and clears the labels 3 s later.
     */
    public void To_show_slides(View v) {
        vi_ShowSlides=v;
        slideStep++;
        b_ShowRight_Answers = (Button) findViewById(R.id.tv_ShowRightAnswers);b_ShowRight_Answers.setEnabled(false);
        b_Check_Your_Answers = (Button) findViewById(R.id.b_CheckYoursAnswers);b_Check_Your_Answers.setEnabled(false);
        b_ToFilterMistakes = (Button) findViewById(R.id.b_ToFilterMistakes);
        // Only the first tap records the filter button's state; the stopping tap finds the button
        // disabled and must not overwrite the state that the stop restores.
        if (filterStateUnsaved) {
        filterButtonWasEnabled = b_ToFilterMistakes.isEnabled(); b_ToFilterMistakes.setEnabled(false);
        filterStateUnsaved=false;
        }
        infoView = (TextView) findViewById(R.id.buttonToShowSlides);
        infoView.setText(getString(R.string.stop_show));
        for (int i = 0; i <= 100; i++) {
        final int sli = i;
        slideHandler.postDelayed(new Runnable() {
        @Override
        public void run() {
        // A run that sees any value other than 1 acts as the stop.
        if (slideStep == 1) {
        showNextSlide();
        } else {
            slideHandler.removeCallbacksAndMessages(null);
        slideStep = 0; infoView.setText(getString(R.string.stToShowSlides));
        b_ShowRight_Answers.setEnabled(true);
        b_Check_Your_Answers.setEnabled(true);
        b_ToFilterMistakes.setEnabled(filterButtonWasEnabled);
        filterStateUnsaved=true;
        delayHandler.postDelayed(new Runnable() {
        public void run() {
        form1Label.setText("");
        form2Label.setText("");
        form3Label.setText("");
        primLabel.setText("");
        }
        },3000);
        }
        }
        }, sli * 5000);//слайд каждые 5 секунд
        }

    }

    /**
     * Shows both stored answer forms for currentWord in a short toast near the top of the screen.
     */
    public void Vyv_form2_form3(View v) {
        Toast toast = Toast.makeText(getApplicationContext(),
                form2Words[currentWord] + ' '+ form3Words[currentWord],
                Toast.LENGTH_SHORT);toast.setGravity(Gravity.TOP,0,246);
        toast.show();
    }

    /**
     * Moves to the previous listed word and rebuilds everything for it: the word, saved input,
     * field colours, note, counter and score line. The Quiet variant leaves out the colouring, the
     * listed recount and the score update.
     */
    public void showPrevWordWithStats() {
        form2Field.setBackgroundResource(R.color.gray96);
        form3Field.setBackgroundResource(R.color.gray96);
        // findPrevIndex has already moved currentIndex back by one; -1 means every entry is "0".
        int prevIndex = findPrevIndex();
        if (prevIndex == -1) {
        clearFields();
        updateCounter();
        Toast.makeText(getApplicationContext(), "Words are absent :)",Toast.LENGTH_SHORT).show();
        return;
        }
        currentIndex = prevIndex;
        currentWord = Integer.parseInt(selectedIds[currentIndex])-9001;
        showWordAt(currentWord);
        if (answersMode == 2) {
        showAnswersAt(currentWord);
        }
        // Only non-empty saved input is written, because showWordAt has already blanked the
        // fields.
        if (!typedForm2[currentWord].equals("")) {form2Field.setText(typedForm2[currentWord]);}
        if (!typedForm3[currentWord].equals("")) {form3Field.setText(typedForm3[currentWord]);}
        colorInputFields();
        if (typedForm2[currentWord].equals(""))
        {
        if (typedForm3[currentWord].equals(""))
        {
        primField.setText("");
        }
        else{
            primField.setText(primNotes[currentWord].replace("\n", " "));
        }
        }
        else{
            primField.setText(primNotes[currentWord].replace("\n", " "));
        }
        // goPrevious keeps displayNumber in step with the position change and wraps from 1 to
        // listedCount.
        goPrevious();
        listedCount = countNonEmptyIds();
        if (listedCount==0) {
        displayNumber=0;
        }
        updateCounter();
        updateScore();
        showAnswerForms();
    }

    /**
     * Same move as showPrevWordWithStats without the field colouring and the score line; Before
     * uses it and sets the indicator itself.
     */
    public void showPrevWordQuiet() {
        form2Field.setBackgroundResource(R.color.gray96);
        form3Field.setBackgroundResource(R.color.gray96);
        int prevIndex = findPrevIndex();
        if (prevIndex == -1) {
        clearFields();
        updateCounter();
        Toast.makeText(getApplicationContext(), "Words are absent :)",Toast.LENGTH_SHORT).show();
        return;
        }
        currentIndex = prevIndex;
        currentWord = Integer.parseInt(selectedIds[currentIndex])-9001;
        showWordAt(currentWord);
        if (answersMode == 2) {
        showAnswersAt(currentWord);
        }
        if (!typedForm2[currentWord].equals("")) {form2Field.setText(typedForm2[currentWord]);}
        if (!typedForm3[currentWord].equals("")) {form3Field.setText(typedForm3[currentWord]);}
        if (typedForm2[currentWord].equals(""))
        {
        if (typedForm3[currentWord].equals(""))
        {primField.setText("");}
        else{primField.setText(primNotes[currentWord].replace("\n", " "));}
        }
        else{primField.setText(primNotes[currentWord].replace("\n", " "));}
        goPrevious();
        showAnswerForms();
    }

    /**
     * Advances one slide: shows the next listed word through showWordInSlides, colours it only if
     * it was checked, and moves the counter; the score line is left alone.
     */
    public void showNextSlide() {
        int nextIndex = findNextIndex();
        if (nextIndex == -1) {
        clearFields();
        updateCounter();
        Toast.makeText(getApplicationContext(),"Words are absent :)", Toast.LENGTH_SHORT).show();
        return;
        }
        currentIndex = nextIndex;
        currentWord = Integer.parseInt(selectedIds[currentIndex])-9001;
        showWordInSlides(currentWord);
        // Unchecked words get neutral fields and indicator, so colours from the previous slide do
        // not carry over.
        if (checkedFlags[currentWord] == 1) {
        colorInputFields();
        } else {
        form2Field.setBackgroundResource(R.color.gray96);
        form3Field.setBackgroundResource(R.color.gray96);
        colorIndicator.setBackgroundColor(getResources().getColor(R.color.gray90));
        }
        goNext();
        listedCount = countNonEmptyIds();
        updateCounter();
    }

    /**
     * Forward twin of showPrevWordWithStats; onCreate, Delete and the filter toggle use it to land
     * on a word.
     */
    public void showNextWordWithStats() {
        form2Field.setBackgroundResource(R.color.gray96);
        form3Field.setBackgroundResource(R.color.gray96);
        int nextIndex = findNextIndex();
        if (nextIndex == -1) {
        clearFields();
        updateCounter();
        Toast.makeText(getApplicationContext(),"Words are absent :)", Toast.LENGTH_SHORT).show();
        return;
        }
        currentIndex = nextIndex;
        currentWord = Integer.parseInt(selectedIds[currentIndex])-9001;
        showWordAt(currentWord);
        if (answersMode == 2) {
        showAnswersAt(currentWord);
        }
        if (!typedForm2[currentWord].equals("")) {form2Field.setText(typedForm2[currentWord]);}
        if (!typedForm3[currentWord].equals("")) {form3Field.setText(typedForm3[currentWord]);}
        colorInputFields();
        if (typedForm2[currentWord].equals(""))
        {
        if (typedForm3[currentWord].equals(""))
        {
        primField.setText("");
        }
        else{
            primField.setText(primNotes[currentWord].replace("\n", " "));
        }
        }
        else{
            primField.setText(primNotes[currentWord].replace("\n", " "));
        }
        goNext();
        listedCount = countNonEmptyIds();
        if (listedCount==0) {
        displayNumber=0;
        }
        updateCounter();
        updateScore();
        showAnswerForms();
    }

    /**
     * Forward twin of showPrevWordQuiet, used by Next.
     */
    public void showNextWordQuiet() {
        form2Field.setBackgroundResource(R.color.gray96);
        form3Field.setBackgroundResource(R.color.gray96);
        int nextIndex = findNextIndex();
        if (nextIndex == -1) { clearFields(); updateCounter();
        Toast.makeText(getApplicationContext(),"Words are absent :)", Toast.LENGTH_SHORT).show(); return;
        }
        currentIndex = nextIndex;
        currentWord = Integer.parseInt(selectedIds[currentIndex])-9001;
        showWordAt(currentWord);
        if (answersMode == 2) {
        showAnswersAt(currentWord);
        }
        if (!typedForm2[currentWord].equals("")) {form2Field.setText(typedForm2[currentWord]);}
        if (!typedForm3[currentWord].equals("")) {form3Field.setText(typedForm3[currentWord]);}
        if (typedForm2[currentWord].equals(""))
        {
        if (typedForm3[currentWord].equals(""))
        {primField.setText("");}
        else{primField.setText(primNotes[currentWord].replace("\n", " "));}
        }
        else{primField.setText(primNotes[currentWord].replace("\n", " "));}
        goNext();
        showAnswerForms();
    }
    /**
     * Rewrites the score line. Outside filter mode it recounts the scores from checkedFlags, turns
     * them into percentages of listedCount, fires the completion toast once and appends the
     * completed-of-listed count. In filter mode it shows only how many words the filter kept out
     * of the full list.
     */
    public void updateScore() {

        infoView = (TextView) findViewById(R.id.tv_Schetchik2);
        listedCount = countNonEmptyIds();
        completedCount = countCompletedWords();
        if (!b_ToFilterMistaksIstin) {
        recalculateScore();
        // Each form is worth 0.5, so a word with both forms checked counts as 1 of listedCount.
        // For example, 4 listed words with 2.5 right and 0.5 wrong give 62.5% and 12.5%. With
        // listedCount 0 these are NaN, but then both scores are 0 and the fixed 0% line is used.
        correctPercent = correctScore / listedCount * 100;
        wrongPercent = wrongScore / listedCount * 100;
        // The percentages add up to 100 when the checked forms reach one point per listed word;
        // for 4 words with 3 right and 1 wrong, that is 75 + 25. The toast fires only on a real
        // check and only once until a restart re-arms it. callOnClick, which needs API 15 and
        // hence the version check, then presses the stop button for the chronometer.
        if ((eto2kliknulirzy)&&((correctPercent +wrongPercent ) == 100)&&allDoneNotShown)
        {
        Toast.makeText(getApplicationContext(), "That's all! )", Toast.LENGTH_LONG).show();
        allDoneNotShown=false;
        if (Build.VERSION.SDK_INT >= 15) {
                b_stopChronometer.callOnClick();
        }
        }
        String st_Polnost;
        // When all listed words are completed, the count and the timer turn blue.
        if (completedCount == listedCount && listedCount!=0){
        st_Polnost="<font color='blue'><b>" + completedCount + " from " + listedCount + "</b></font>";
        timer.setTextColor(Color.parseColor("#0000FF"));
        } else {
        st_Polnost = "(" + completedCount + " from " + listedCount + ")";
        }
        // Three layouts: only right answers, both kinds, or only wrong answers. With both totals
        // zero, a fixed zero line is used.
        if ((correctScore != 0) || (wrongScore != 0)) {
        if (wrongScore == 0) {
                htmlBuffer = " <b>GG" + String.format(Locale.US, "%.1f", correctPercent) + "%</b>FF<br />";
        } else if (correctScore != 0) {
                htmlBuffer = " <b>GG" + String.format(Locale.US, "%.1f", correctPercent) + "%FF RR" +
                        String.format(Locale.US, "%.1f", wrongPercent) + "%FF</b><br />";
        } else {
                htmlBuffer = " <b>GG" + String.format(Locale.US, "%.1f", correctPercent) + "%</b>FF <b>RR" +
                        String.format(Locale.US, "%.1f", wrongPercent) + "%</b>FF<br />";
        }
        } else {
                htmlBuffer = " <b>GG 0% FF RR 0% FF</b><br />";
        }
        htmlBuffer+= st_Polnost;

        infoView.setText(Html.fromHtml(HtmlTextHelper.fixHtml(htmlBuffer)));
        } else {
        // In filter mode the scores are not recounted and only "(filteredCount from
        // savedListedCount)" is shown, for example "(3 from 12)".
        htmlBuffer = "<br />(" + filteredCount + " from " +  savedListedCount + ")";
        infoView.setText(Html.fromHtml(HtmlTextHelper.fixHtml(htmlBuffer)));
        }
    }

    /**
     * Adds 0.5 per typed form of currentWord: to correctScore when it equals the stored form,
     * otherwise to wrongScore. An empty form adds nothing, so "went" with an empty third form adds
     * 0.5 to the right score only.
     */
    void countTypedAnswer() {
        if (!typedForm2[currentWord].equals("")) {
        if (typedForm2[currentWord].equals(form2Words[currentWord])) {
                correctScore = (float) (correctScore + 0.5);
        }
        }
        if (!typedForm2[currentWord].equals("")) {
        if (!typedForm2[currentWord].equals(form2Words[currentWord])) {
                wrongScore = (float) (wrongScore + 0.5);
        }
        }
        if (!typedForm3[currentWord].equals("")) {
        if (typedForm3[currentWord].equals(form3Words[currentWord])) {
                correctScore = (float) (correctScore + 0.5);
        }
        }
        if (!typedForm3[currentWord].equals("")) {
        if (!typedForm3[currentWord].equals(form3Words[currentWord])) {
                wrongScore = (float) (wrongScore + 0.5);
        }
        }
    }

    /**
     * Rebuilds both totals from every checked word with the same 0.5 rule as countTypedAnswer. It
     * reads the saved input, which Next and Before overwrite without a new check, so a checked
     * word is scored on whatever was last saved.
     */
    void recalculateScore() {
        correctScore = 0;
        wrongScore = 0;
        for (int i = 0; i < typedForm2.length; i++) {
        if (checkedFlags[i] == 1) {
        if (!typedForm2[i].equals("") && typedForm2[i].equals(form2Words[i])) {
            correctScore = (float) (correctScore + 0.5);
        }
        if (!typedForm2[i].equals("") && !typedForm2[i].equals(form2Words[i])) {
            wrongScore = (float) (wrongScore + 0.5);
        }
        if (!typedForm3[i].equals("") && typedForm3[i].equals(form3Words[i])) {
            correctScore = (float) (correctScore + 0.5);
        }
        if (!typedForm3[i].equals("") && !typedForm3[i].equals(form3Words[i])) {
            wrongScore = (float) (wrongScore + 0.5);
        }
        }
        }
    }

    /**
     * Sets the indicator colour for currentWord. With one form typed, it is gray if that form is
     * right and light red if not. With both typed, it is green when both are right, and yellow
     * when both are right but either was wrong on an earlier check. It is red when both are wrong
     * and light red when one is; both empty leaves it gray.
     */
    public void colorAnswerFields() {
        if (typedForm2[currentWord].trim().equals("") &&
                typedForm3[currentWord].trim().equals("")) {
        colorIndicator.setBackgroundColor(getResources().getColor(R.color.gray90));
        } else {
        if (typedForm2[currentWord].trim().equals("")) {//только 3
        if (typedForm3[currentWord].equals(form3Words[currentWord])) {
            colorIndicator.setBackgroundColor(getResources().getColor(R.color.gray90));
        } else {
            colorIndicator.setBackgroundColor(getResources().getColor(R.color.LightRed));
        }
        } else {
        if (typedForm3[currentWord].trim().equals("")) {//только 2
        if (typedForm2[currentWord].equals(form2Words[currentWord])) {
            colorIndicator.setBackgroundColor(getResources().getColor(R.color.gray90));
        } else {
            colorIndicator.setBackgroundColor(getResources().getColor(R.color.LightRed));
        }
        } else {
        if ((typedForm2[currentWord].equals(form2Words[currentWord])) && (typedForm3[currentWord].equals(form3Words[currentWord]))) {
        // In the yellow case, each form field that was ever wrong also turns yellow, over the
        // green set by colorInputFields.
        if ((form2WrongCounts[currentWord] > 0) || (form3WrongCounts[currentWord] > 0)) {
        colorIndicator.setBackgroundColor(getResources().getColor(R.color.yellow8));
        if (form2WrongCounts[currentWord] > 0) {
        form2Field.setBackgroundResource(R.color.yellow7);
        }
        if (form3WrongCounts[currentWord] > 0) {
        form3Field.setBackgroundResource(R.color.yellow7);
        }
        } else {
        colorIndicator.setBackgroundColor(getResources().getColor(R.color.lgreen));
        }
        } else {

        if (!typedForm2[currentWord].equals(form2Words[currentWord]) && !typedForm3[currentWord].equals(form3Words[currentWord])) {
            colorIndicator.setBackgroundColor(getResources().getColor(R.color.red));
        } else {
            colorIndicator.setBackgroundColor(getResources().getColor(R.color.LightRed));
        }
        }
        }
        }
        }
    }

    /**
     * Steps the 1-based counter back and wraps below 1 to listedCount: with 5 listed, 1 becomes 5.
     * The wrap uses the stored listedCount, which updateCounter recounts right after.
     */
    public void goPrevious() {
        if (--displayNumber < 1) {
        displayNumber = listedCount;
        } updateCounter();
    }

    /**
     * Steps the counter forward and wraps past listedCount to 1: with 5 listed, 5 becomes 1.
     */
    public void goNext() {
        if (++displayNumber > listedCount) {
        displayNumber = 1;
        } updateCounter();
    }

    /**
     * Resets both input fields to neutral, then paints each green when the saved form equals the
     * stored one and red when it is non-empty and different, and finally sets the indicator.
     */
    void colorInputFields() {
        form2Field.setBackgroundResource(R.color.gray96);
        form3Field.setBackgroundResource(R.color.gray96);
        if (typedForm2[currentWord].equals(form2Words[currentWord])) {
        form2Field.setBackgroundResource(R.color.green5);
        } else if (!typedForm2[currentWord].equals("")) {
        form2Field.setBackgroundResource(R.color.red5);
        }
        if (typedForm3[currentWord].equals(form3Words[currentWord])) {
        form3Field.setBackgroundResource(R.color.green5);
        } else if (!typedForm3[currentWord].equals("")) {
        form3Field.setBackgroundResource(R.color.red5);
        }
        colorAnswerFields();
    }
    /**
     * Blanks the four word fields, used when no listed word is left.
     */
    public void clearFields() {
        form1Field.setText("");
        form2Field.setText("");
        form3Field.setText("");
        primField.setText("");
    }

    /**
     * Fills the answer labels for currentWord, only while answersMode is 2.
     */
    public void showAnswerForms() {
        if (answersMode == 2) {
        form1Label.setText(form1Words[currentWord]);
        form2Label.setText(form2Words[currentWord]);
        form3Label.setText(form3Words[currentWord]);
        primLabel.setText((primNotes[currentWord]).replace("\n", " "));
        }
    }
    @Override
    protected void onDestroy() {
        // A slide show still running holds up to 101 slides and their reveals; they die with the screen.
        slideHandler.removeCallbacksAndMessages(null);
        delayHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nepr_glag_show);
        Calendar calendar = Calendar.getInstance();
int st_O_Year = calendar.get(Calendar.YEAR),st_O_Mesyac = calendar.get(Calendar.MONTH);
// с 2026 года экран сразу закрывается
if(st_O_Year>=2026){finish();}
imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        form1Label = (TextView) findViewById(R.id.tv_45_Forma1);
        form2Label = (TextView) findViewById(R.id.tv_45_Forma2);
        form3Label = (TextView) findViewById(R.id.tv_45_Forma3);
        primLabel = (TextView) findViewById(R.id.tv_45_Prim);
        form1Field = (TextView) findViewById(R.id.et_Forma1);
        form2Field = (EditText) findViewById(R.id.et_Forma2);
        form3Field = (EditText) findViewById(R.id.et_Forma3);
        primField = (TextView) findViewById(R.id.et_Prim);
        // The launching screen passes the chosen ids as one space-separated string; trimming
        // before the split keeps a leading or trailing space from producing an empty entry.
        String st_ID_iz_oglavl=getIntent().getStringExtra("st_s_id_dly_peredachi_vo_vtor_act");
        // 108 slots, matching the per-word arrays below; every id must decode to an index under
        // 108, so ids run from 9001 to 9108.
        savedIds = new String[108]; //для фильтра
        selectedIds = st_ID_iz_oglavl.trim().split(" ");
        // wordSet picks which of two resource sets of forms and notes is loaded; any value other
        // than 1 selects the second set.
        if (SUM_tabl_vremen.wordSet == 1) {
        form1Words = getResources().getStringArray(R.array.arr_forma1_1);
        form2Words = getResources().getStringArray(R.array.arr_forma2_1);
        form3Words = getResources().getStringArray(R.array.arr_forma3_1);
        primNotes = getResources().getStringArray(R.array.arr_prim_1);
        } else {
        form1Words = getResources().getStringArray(R.array.arr_forma1_2);
        form2Words = getResources().getStringArray(R.array.arr_forma2_2);
        form3Words = getResources().getStringArray(R.array.arr_forma3_2);
        primNotes = getResources().getStringArray(R.array.arr_prim_2);
        }
        // The stored forms pass through HtmlTextHelper.cleanWord before any comparison with the
        // normalized input; the notes are left as loaded.
        normalizeWords(form1Words);
        normalizeWords(form2Words);
        normalizeWords(form3Words);
        wordTotal = form1Words.length;
        wordTotalForm2 = form1Words.length;
        wordTotalForm3 = form1Words.length;
        wordTotalPrim = form1Words.length;
        typedForm2 = new String[108];
        typedForm3 = new String[108];
        form2CorrectCounts = new int[108];
        form3CorrectCounts = new int[108];
        form2WrongCounts = new int[108];
        form3WrongCounts = new int[108];
        checkedFlags = new int[108];
        // Empty strings rather than nulls are required, because every check calls equals on these
        // entries.
        for (int i = 0; i < typedForm2.length; i++) {
        typedForm2[i] = "";
        typedForm3[i] = "";
        }
        for (int i = 0; i < form2CorrectCounts.length; i++) {
        form2CorrectCounts[i] = 0;
        form3CorrectCounts[i] = 0;
        form2WrongCounts[i] = 0;
        form3WrongCounts[i] = 0;
        checkedFlags[i] = 0;
        }
        // Existing label texts are re-parsed as HTML; the first three go through fixHtml first,
        // and the two buttons are parsed as they are.
        infoView = (TextView) findViewById(R.id.tv_tekNomer_Wsego);
        htmlBuffer = HtmlTextHelper.fixHtml(infoView.getText().toString());
        infoView.setText(Html.fromHtml(htmlBuffer));
        infoView = (TextView) findViewById(R.id.tvZag1_ngs);
        htmlBuffer = HtmlTextHelper.fixHtml(infoView.getText().toString());
        infoView.setText(Html.fromHtml(htmlBuffer));
        infoView = (TextView) findViewById(R.id.tv_ShowRightAnswers);
        htmlBuffer = HtmlTextHelper.fixHtml(infoView.getText().toString());
        infoView.setText(Html.fromHtml(htmlBuffer));
        infoView = (TextView) findViewById(R.id.b_CheckYoursAnswers);
        htmlBuffer = infoView.getText().toString();
        infoView.setText(Html.fromHtml(htmlBuffer));
        infoView = (TextView) findViewById(R.id.b_ToFilterMistakes);
        htmlBuffer = infoView.getText().toString();
        infoView.setText(Html.fromHtml(htmlBuffer));
        colorIndicator = (TextView) findViewById(R.id.tvColor);
        b_stopChronometer = (Button) findViewById(R.id.b_stopChronometer);
        int tekWord = Integer.parseInt(selectedIds[0]);
        // No word is checked yet, so updateScore here neither fires the toast nor colours the
        // timer, which is assigned only further down.
        updateCounter();
        updateScore();
        form2Field=(EditText) findViewById(R.id.et_Forma2);
        form3Field = (EditText) findViewById(R.id.et_Forma3);
        // Next then previous settles on position 0, numbered 1. With ids "9004" and "9010", the
        // first call shows word index 9 as 2/2 and the second returns to word index 3 as 1/2.
        showNextWordWithStats();
        showPrevWordWithStats();
        timer = (Chronometer)findViewById(R.id.chronometer);
        timer.setTextColor(Color.parseColor("#000000"));
        timer.setOnChronometerTickListener(new Chronometer.OnChronometerTickListener() {
        @Override
        public void onChronometerTick(Chronometer chronometer) { SystemClock.elapsedRealtime();
        timer.getBase(); }
        });
        // The timer starts from zero when the screen opens.
        timer.setBase(SystemClock.elapsedRealtime());
        timer.start();
    }
    /**
     * Moves currentIndex back one, wrapping below 0 to the last position, and returns the nearest
     * non-"0" position at or below it. Failing that, it returns the first non-"0" position
     * searching down from the end, or -1 if all are "0". With 5 positions, currentIndex 0 and ids
     * at 2 and 4, it returns 4. Callers store the result back into currentIndex.
     */
    public int findPrevIndex() {
        if (--currentIndex < 0) {
        currentIndex = selectedIds.length - 1;
        }
        for (int i = currentIndex; i >= 0; i--) {
        if (!selectedIds[i].equals("0")) {
        return i;
        }
        }
        for (int i = selectedIds.length - 1; i >= 0; i--) {
        if (!selectedIds[i].equals("0")) {
        return i;
        }
        }
        return -1;
    }

    /**
     * Forward mirror of findPrevIndex: with 5 positions, currentIndex 4 and ids at 1 and 3, the
     * index wraps to 0 and 1 is returned.
     */
    public int findNextIndex() {
        currentIndex = ++currentIndex >= selectedIds.length ? 0 : currentIndex;
        for (int i = currentIndex; i < selectedIds.length; i++) {
        if (!selectedIds[i].equals("0")) {
        return i;
        }
        }
        for (int i = 0; i < selectedIds.length; i++) {
        if (!selectedIds[i].equals("0")) {
        return i;
        }
        }
        return -1;
    }

    /**
     * Counts checked words whose saved forms are both non-blank; updateScore compares this with
     * listedCount.
     */
    int countCompletedWords() {
        int count = 0;
        for (int i = 0; i < typedForm2.length; i++) {
        if (checkedFlags[i] == 1) {
        if (!typedForm2[i].trim().equals("") && !typedForm3[i].trim().equals("")) {
        count++;
        }
        }
        }
        return count;
    }

    /**
     * Counts ids that are neither "0" nor empty; this is the value stored as listedCount
     * throughout.
     */
    int countNonEmptyIds() {
        int count = 0;
        for (String id : selectedIds) {
        if (!id.equals("0") && !id.equals("")) {
        count++;
        }
        }
        return count;
    }

    /**
     * Shows the first form and blanks the input and note fields; callers refill the saved input
     * afterwards.
     */
    public void showWordAt(int index) {
        form1Field.setText(form1Words[index]);
        form2Field.setText("");
        form3Field.setText("");
        primField.setText("");
    }
    /**
     * Replaces each entry in place with its HtmlTextHelper.cleanWord result, so the static arrays
     * hold the cleaned forms.
     */
    public void normalizeWords(String[] words) {
        for (int i = 0; i < words.length; i++) {
        words[i] = HtmlTextHelper.cleanWord(words[i]);
        }
    }

    /**
     * Fills the four answer labels for the given word index and repaints the indicator. The
     * indicator reads currentWord, so callers pass currentWord.
     */
    public void showAnswersAt(int index) {
        infoView = (TextView) findViewById(R.id.tv_45_Forma1);
        infoView.setText(form1Words[index]);
        infoView = (TextView) findViewById(R.id.tv_45_Forma2);
        infoView.setText(form2Words[index]);
        infoView = (TextView) findViewById(R.id.tv_45_Forma3);
        infoView.setText(form3Words[index]);
        infoView = (TextView) findViewById(R.id.tv_45_Prim);
        infoView.setText((primNotes[index]).replace("\n", " "));
        colorAnswerFields();
    }
    /**
     * Clamps a negative displayNumber to 0, recounts listedCount and writes the counter as
     * "displayNumber/listedCount", for example "3/5".
     */
    void updateCounter() {
        TextView counterText = (TextView) findViewById(R.id.tv_tekNomer_Wsego);
        if (displayNumber < 0) {
        displayNumber = 0;
        }
        listedCount = countNonEmptyIds();
        counterText.setText(Html.fromHtml(HtmlTextHelper.fixHtml(displayNumber + "/" + listedCount)));
        counterText.setPadding(3, 0, 0, 0);
        counterText.setTextSize(12.0f);
    }
    /**
     * Like showWordAt, but also restores the saved input and shows the note when either form was
     * typed. The saved input is read for currentWord, so index should equal it.
     */
    public void showWordInputs(int index) {
        form1Field.setText(form1Words[index]);
        form2Field.setText("");
        form3Field.setText("");
        primField.setText("");
        if (!typedForm2[currentWord].equals("")) {
        form2Field.setText(typedForm2[currentWord]);
        }
        if (!typedForm3[currentWord].equals("")) {
        form3Field.setText(typedForm3[currentWord]);
        }
        if (!typedForm2[currentWord].equals("") || !typedForm3[currentWord].equals("")) {
        primField.setText((primNotes[currentWord]).replace("\n", " "));
        }
    }
    public void showWordInSlides(final int index) {  // формы слова появляются по очереди, через 1, 2 и 3 секунды
        form1Label.setText(form1Words[index]);
        form2Label.setText("");
        form3Label.setText("");
        primLabel.setText("");
        form1Field.setText(form1Words[index]);
        form2Field.setText("");
        form3Field.setText("");
        primField.setText("");
        // The reveals capture index for the labels but read currentWord for the saved input when
        // they run. That is still this word unless navigation moves on within the 3 seconds.
        delayHandler.postDelayed(new Runnable() {
        public void run() {
        form2Label.setText(form2Words[index]);
        if (!typedForm2[currentWord].equals("")) {
        form2Field.setText(typedForm2[currentWord]);
        }
        }
        }, 1000);
        delayHandler.postDelayed(new Runnable() {
        public void run() {
        form3Label.setText(form3Words[index]);
        if (!typedForm3[currentWord].equals("")) {
        form3Field.setText(typedForm3[currentWord]);
        }
        }
        }, 2000);
        delayHandler.postDelayed(new Runnable() {
        public void run() {
        primLabel.setText((primNotes[index]).replace("\n", " "));
        }
        }, 3000);

        if (checkedFlags[currentWord] == 1) {
        colorAnswerFields();
        }
    }
}
