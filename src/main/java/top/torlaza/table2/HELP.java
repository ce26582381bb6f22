/*
 * Runs a help and settings screen. Its button handlers step the static pause, velocity, sound and
 * orientation settings held in SUM_tabl_vremen through fixed cycles and relabel the matching
 * buttons. Other buttons open further screens, a web page, a store page or a mail composer.
 * onCreate finds the views, reparses their layout text as HTML and attaches listeners, and
 * onResume relies on it having assigned soundButton and tensesButton. The tip button rotates
 * through nine tips via showNextTip: on a Handler timer while the incremented resume count is at
 * most 3, and as one random tip after that; onPause cancels any timer posts still pending.
 */
package top.torlaza.table2;

import android.app.ActionBar;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

public class HELP extends Activity {
	/**
	 * All five are assigned in onCreate, except tensesButton's tip text, which the handlers and
	 * update methods keep changing; they dereference these fields without checks, so none of them
	 * may run before onCreate has set them.
	 */
	Button
		tensesButton,
		soundButton,
		velocityButton,
		pauseButton,
		orientationButton;
	HtmlTextHelper textHelper= new HtmlTextHelper();
	/**
	 * Stays null until onResume takes its timer branch and replaces it with a new Handler each
	 * time; onPause checks for null before cancelling.
	 */
	Handler handler;
	/**
	 * currentText holds the last tip text, but onCreate later overwrites it with the heading text;
	 * siteUrl is read only by the developer-page listener, since the store listener declares its
	 * own local of the same name.
	 */
	String currentText,
	  siteUrl= "https://developer.example";
	  
	/**
	 * Public with a single View parameter, the form the framework needs to call a method from a
	 * layout onClick attribute; the same holds for the other View-taking handlers here.
	 */
	public void BackFromSocrasch(View view) {
		finish();
	}

	public void Formuly(View view) {
		Intent formulyIntent = new Intent(getApplication(), SUM_formuly.class);
		startActivity(formulyIntent);
	}
	/**
	 * pauseSetting cycles 1→2→3→4→5→1. Any other value leaves both the value and the label untouched.
	 */
	public void Pauza_mejdu_phrazami(View view) {
		if (SUM_tabl_vremen.pauseSetting == 1) {
			SUM_tabl_vremen.pauseSetting = 2;
			pauseButton.setText(R.string.stPauza2);
		} else if (SUM_tabl_vremen.pauseSetting == 2) {
			SUM_tabl_vremen.pauseSetting = 3;
			pauseButton.setText(R.string.stPauza3);
		} else if (SUM_tabl_vremen.pauseSetting == 3) {
			SUM_tabl_vremen.pauseSetting = 4;
			pauseButton.setText(R.string.stPauza4);
		} else if (SUM_tabl_vremen.pauseSetting == 4) {
			SUM_tabl_vremen.pauseSetting = 5;
			pauseButton.setText(R.string.stPauza5);
		} else if (SUM_tabl_vremen.pauseSetting == 5) {
			SUM_tabl_vremen.pauseSetting = 1;
			pauseButton.setText(R.string.stPauza1);
		}
	}
	/**
	 * Both branches keep the same 1→2→3→1 cycle; the screen diagonal only picks the label set,
	 * using the resources ending in an underscore below 4.1 inches. A value outside 1..3 changes
	 * nothing here, yet applyOrientation is still called.
	 */
	public void PerekluchitOrient(View view) {
		if (getScreenDiagonal() < 4.1) {
			if (SUM_tabl_vremen.orientationSetting == 1) {
				SUM_tabl_vremen.orientationSetting = 2;
				orientationButton.setText(Html.fromHtml(getString(R.string.stOrien2_)));
			} else if (SUM_tabl_vremen.orientationSetting == 2) {
				SUM_tabl_vremen.orientationSetting = 3;
				orientationButton.setText(Html.fromHtml(getString(R.string.stOrien3_)));
			} else if (SUM_tabl_vremen.orientationSetting == 3) {
				SUM_tabl_vremen.orientationSetting = 1;
				orientationButton.setText(Html.fromHtml(getString(R.string.stOrien1_)));
			}
		} else {
			if (SUM_tabl_vremen.orientationSetting == 1) {
				SUM_tabl_vremen.orientationSetting = 2;
				orientationButton.setText(Html.fromHtml(getString(R.string.stOrien2)));
			} else if (SUM_tabl_vremen.orientationSetting == 2) {
				SUM_tabl_vremen.orientationSetting = 3;
				orientationButton.setText(Html.fromHtml(getString(R.string.stOrien3)));
			} else if (SUM_tabl_vremen.orientationSetting == 3) {
				SUM_tabl_vremen.orientationSetting = 1;
				orientationButton.setText(Html.fromHtml(getString(R.string.stOrien1)));
			}
		}
		// Runs after orientationSetting has its new value, in both size branches.
		SUM_tabl_vremen.applyOrientation();
	}
	/**
	 * soundSetting toggles between 1 and 2 only. onResume shows stSoundMinus for 1 and stSoundPlus for any
	 * other value.
	 */
	public void Sound(View view) {
		if (SUM_tabl_vremen.soundSetting == 1) {
			SUM_tabl_vremen.soundSetting = 2;
			soundButton.setText(R.string.stSoundPlus);
		} else if (SUM_tabl_vremen.soundSetting == 2) {
			SUM_tabl_vremen.soundSetting = 1;
			soundButton.setText(R.string.stSoundMinus);
		}
	}
	public void To_be_To_have(View view) {
		Intent tobe_Tohave_Intent = new Intent(getApplication(), HELP_to_be_to_have.class);
		startActivity(tobe_Tohave_Intent);
	}
	/**
	 * velocitySetting cycles 1 through 7 and back to 1. Values outside that range are left as they are.
	 */
	public void Veloc(View view) {
		if (SUM_tabl_vremen.velocitySetting == 1) {
			SUM_tabl_vremen.velocitySetting = 2;
			velocityButton.setText(R.string.stVeloc2);
		} else if (SUM_tabl_vremen.velocitySetting == 2) {
			SUM_tabl_vremen.velocitySetting = 3;
			velocityButton.setText(R.string.stVeloc3);
		} else if (SUM_tabl_vremen.velocitySetting == 3) {
			SUM_tabl_vremen.velocitySetting = 4;
			velocityButton.setText(R.string.stVeloc4);
		} else if (SUM_tabl_vremen.velocitySetting == 4) {
			SUM_tabl_vremen.velocitySetting = 5;
			velocityButton.setText(R.string.stVeloc5);
		} else if (SUM_tabl_vremen.velocitySetting == 5) {
			SUM_tabl_vremen.velocitySetting = 6;
			velocityButton.setText(R.string.stVeloc6);
		} else if (SUM_tabl_vremen.velocitySetting == 6) {
			SUM_tabl_vremen.velocitySetting = 7;
			velocityButton.setText(R.string.stVeloc7);
		} else if (SUM_tabl_vremen.velocitySetting == 7) {
			SUM_tabl_vremen.velocitySetting = 1;
			velocityButton.setText(R.string.stVeloc1);
		}
	}
	/**
	 * Shows the label for the current pauseSetting without advancing it, so pauseButton must be assigned
	 * first.
	 */
	public void updatePauseButton() {
		if (SUM_tabl_vremen.pauseSetting == 1) {
			pauseButton.setText(R.string.stPauza1);
		} else if (SUM_tabl_vremen.pauseSetting == 2) {
			pauseButton.setText(R.string.stPauza2);
		} else if (SUM_tabl_vremen.pauseSetting == 3) {
			pauseButton.setText(R.string.stPauza3);
		} else if (SUM_tabl_vremen.pauseSetting == 4) {
			pauseButton.setText(R.string.stPauza4);
		} else if (SUM_tabl_vremen.pauseSetting == 5) {
			pauseButton.setText(R.string.stPauza5);
		}
	}

	/**
	 * Mirrors updatePauseButton for velocityButton: it shows the label of the current value
	 * without advancing it, and a value outside 1..7 leaves the text as it is.
	 */
	public void updateVelocityButton() {
		if (SUM_tabl_vremen.velocitySetting == 1) {
			velocityButton.setText(R.string.stVeloc1);
		} else if (SUM_tabl_vremen.velocitySetting == 2) {
			velocityButton.setText(R.string.stVeloc2);
		} else if (SUM_tabl_vremen.velocitySetting == 3) {
			velocityButton.setText(R.string.stVeloc3);
		} else if (SUM_tabl_vremen.velocitySetting == 4) {
			velocityButton.setText(R.string.stVeloc4);
		} else if (SUM_tabl_vremen.velocitySetting == 5) {
			velocityButton.setText(R.string.stVeloc5);
		} else if (SUM_tabl_vremen.velocitySetting == 6) {
			velocityButton.setText(R.string.stVeloc6);
		} else if (SUM_tabl_vremen.velocitySetting == 7) {
			velocityButton.setText(R.string.stVeloc7);
		}
	}

	/**
	 * Returns the physical diagonal in inches, which the orientation code compares with 4.1. For
	 * example, 1080×1920 pixels at 480 dpi gives 2.25 and 4.0 inches, and sqrt(5.0625 + 16) ≈
	 * 4.59, so the longer labels are chosen.
	 */
	double getScreenDiagonal() {
		DisplayMetrics displayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		// Pixels divided by dots per inch on each axis give the side lengths in inches, and
		// Pythagoras then combines them.
		double wi = displayMetrics.widthPixels
				/ displayMetrics.xdpi;
		double hi = displayMetrics.heightPixels
				/ displayMetrics.ydpi;
		return Math.sqrt(Math.pow(wi, 2) + Math.pow(hi, 2));
	}

	public void sendFeedbackEmail() {
		try {
			Intent intent = new Intent(Intent.ACTION_SENDTO);
    		intent.setType("text/plain");
    		intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.stMessage));
    		intent.putExtra(Intent.EXTRA_TEXT, "");
			intent.setData(Uri.parse("mailto:contact@developer.example"));
			// Starts the mail app in its own task rather than on top of this activity's task.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
		} catch(ActivityNotFoundException e) {
			Toast.makeText(this, "The mail client (mailer) was not found... Sorry...",
					Toast.LENGTH_LONG).show();
		}
	}
	public void sendPromoCodeEmail() {
		// Uri.encode percent-encodes the subject and body strings, so spaces, ampersands or
		// question marks in the resources cannot split the mailto query into wrong parameters.
		String uriText= "mailto:contact@developer.example?cc=copy@developer.example&"+
						"subject=" + Uri.encode(getString(R.string.stEmail_zapros_promokoda_)) + "&"+
						"body="    + Uri.encode(getString(R.string.stEmail_please_promokod));		
		Intent intent= new Intent(Intent.ACTION_SENDTO);
		intent.setData(Uri.parse(uriText));
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// Only startActivity can raise ActivityNotFoundException, so the try covers just that
		// call.
		try {
			startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(getApplicationContext(), "There are no email clients installed!",
            		          Toast.LENGTH_LONG).show();
        }
	}
	/**
	 * Only nextTip values 1 to 9 select a tip; any other value keeps the previous currentText. nextTip then
	 * advances and wraps from 9 back to 1, so the next call shows the following tip.
	 */
	void showNextTip(Button button){
		if (SUM_tabl_vremen.nextTip == 1) currentText= getString(R.string.st_my_really_cool_app_1);
		if (SUM_tabl_vremen.nextTip == 2) currentText= getString(R.string.st_my_really_cool_app_2);
		if (SUM_tabl_vremen.nextTip == 3) currentText= getString(R.string.st_my_really_cool_app_3);
		if (SUM_tabl_vremen.nextTip == 4) currentText= getString(R.string.st_my_really_cool_app_4);
		if (SUM_tabl_vremen.nextTip == 5) currentText= getString(R.string.st_my_really_cool_app_5);
		if (SUM_tabl_vremen.nextTip == 6) currentText= getString(R.string.st_my_really_cool_app_6);
		if (SUM_tabl_vremen.nextTip == 7) currentText= getString(R.string.st_my_really_cool_app_7);
		if (SUM_tabl_vremen.nextTip == 8) currentText= getString(R.string.st_my_really_cool_app_8);
		if (SUM_tabl_vremen.nextTip == 9) currentText= getString(R.string.st_my_really_cool_app_9);
		SUM_tabl_vremen.nextTip++;
		if (SUM_tabl_vremen.nextTip == 10) SUM_tabl_vremen.nextTip= 1;
		// The tip text is passed through HtmlTextHelper.process and then rendered as HTML on the
		// given button.
		button.setText(Html.fromHtml(HtmlTextHelper.process(currentText)));
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.help);
		tensesButton= findViewById(R.id.button_English_Tenses);
		// Shows tip number nextTip at once and advances nextTip; onResume then either resets it or
		// picks a random tip.
		showNextTip(tensesButton);
		// Must be assigned here because onResume sets its label right away.
		soundButton= findViewById(R.id.buttonSound);
		TextView tvTense;
		tvTense= findViewById(R.id.tv_pered_2_1);
		// getText().toString() yields the plain layout string, and fromHtml turns any tags written
		// in it into formatting; the same is done for the next four views.
		tvTense.setText(Html.fromHtml(tvTense.getText().toString()));
		tvTense= findViewById(R.id.tv_pered_3_1);
		tvTense.setText(Html.fromHtml(tvTense.getText().toString()));
		tvTense= findViewById(R.id.tvHelp_and_Set2);
		tvTense.setText(Html.fromHtml(tvTense.getText().toString()));
		tvTense= findViewById(R.id.tv_niz1);
		tvTense.setText(Html.fromHtml(tvTense.getText().toString()));
		tvTense= findViewById(R.id.tv_niz2);
		tvTense.setText(Html.fromHtml(tvTense.getText().toString()));

		Button pageRazrab= findViewById(R.id.button_goto_to_PageRazrab);
		pageRazrab.setText(Html.fromHtml(
				HtmlTextHelper.process(pageRazrab.getText().toString())));
		// Whatever tip the button shows, a tap always opens the tenses screen.
		tensesButton.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View v) {
				Intent intentScreen2 = new Intent(getApplicationContext(), Goto_English_Tenses.class);
                startActivity(intentScreen2);
			}
		});
		pageRazrab.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View v) {
				Intent intent;
				try {
					// An ACTION_VIEW intent with an https URI lets any installed browser open the
					// page; if none can, the catch shows a toast.
					intent= new Intent("android.intent.action.VIEW", Uri.parse(siteUrl));
					startActivity(intent);
				} catch (ActivityNotFoundException anfe) {
					Toast.makeText(getApplicationContext(), "No app can open the page... Sorry...",
							Toast.LENGTH_LONG).show();
				}
			}
		});
		Button email= (Button) findViewById(R.id.button_Email_Zapros_Promokoda);
		email.setText(Html.fromHtml(email.getText().toString()));
		email.setOnClickListener(new Button.OnClickListener() {
			@Override
			public void onClick(View v) {
				sendPromoCodeEmail();
			}
		});
		Button gotoThisPlayMarketApp= (Button) findViewById(R.id.b_goto_this_app);
		gotoThisPlayMarketApp.setText(Html.fromHtml(gotoThisPlayMarketApp.getText().toString()));
		gotoThisPlayMarketApp.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View v) {
				// Shadows the field siteUrl, so this button always opens the store page of this
				// app's package.
				String siteUrl= "https://play.google.com/store/apps/details?id=top.torlaza.table2";
                Intent intent;
                try {
                        intent = new Intent("android.intent.action.VIEW", Uri.parse(siteUrl));
                        startActivity(intent);
                } catch (ActivityNotFoundException anfe) {
                        Toast.makeText(getApplicationContext(), "No app can open the page... Sorry...",
                                Toast.LENGTH_LONG).show();
                }
			}
		});
		ActionBar actionBar = getActionBar();
		actionBar.setTitle(R.string.stHelpAddition);
		// Colour 0 is fully transparent ARGB, so both the icon and the bar background are
		// invisible while the title stays.
		actionBar.setIcon(new ColorDrawable(0));
		actionBar.setBackgroundDrawable(new ColorDrawable(0));
		actionBar.show();
		velocityButton= (Button) findViewById(R.id.buttonVelocity);
		pauseButton= (Button) findViewById(R.id.button_Pauza_mejdu_frazami);
		// Called only after velocityButton and pauseButton are assigned, because both methods
		// write to them.
		updateVelocityButton();
		updatePauseButton();
		// The field is what PerekluchitOrient writes to; onResume looks up the same id into a
		// local variable instead.
		orientationButton= (Button) findViewById(R.id.buttonOrientation);
		Button formulyButton= findViewById(R.id.button_Formuly);
		formulyButton.setText(Html.fromHtml(
				HtmlTextHelper.process(formulyButton.getText().toString())));
		Button toBeToHaveButton= findViewById(R.id.button_ToBeToHave);
		toBeToHaveButton.setText(Html.fromHtml(
				HtmlTextHelper.process(toBeToHaveButton.getText().toString())));
		TextView tvZagolovok1= (TextView) findViewById(R.id.tvZagolovok1);
		// Overwrites the tip text stored by showNextTip above; it is only used to render the
		// heading.
		currentText= tvZagolovok1.getText().toString();
		tvZagolovok1.setText(Html.fromHtml(currentText));
		Button buttonEmail= (Button) findViewById(R.id.button_Email);		
		buttonEmail.setText(Html.fromHtml(buttonEmail.getText().toString()));
		buttonEmail.setOnClickListener(new Button.OnClickListener() {
			@Override
			public void onClick(View v) {
				sendFeedbackEmail();
			}
		});
	}
	  
	@Override
	protected void onPause() {
		super.onPause();
		if (handler!= null) {
			// A null token removes every callback and message of this handler, so queued tip
			// updates do not fire after the screen is left, and a later onResume does not stack
			// new ones on top of old ones.
			handler.removeCallbacksAndMessages(null);
		}
	}
	@Override
	protected void onResume() {
		super.onResume();
		// The labels are set again on each resume because the static settings can change while the
		// screen is away.
		if (SUM_tabl_vremen.soundSetting == 1) {
			soundButton.setText(R.string.stSoundMinus);
		} else {
			soundButton.setText(R.string.stSoundPlus);
		}
		// This local shadows the field of the same name but refers to the same view id.
		Button orientationButton= (Button) findViewById(R.id.buttonOrientation);
		if (getScreenDiagonal() < 4.1) {
			if (SUM_tabl_vremen.orientationSetting == 1) {
				orientationButton.setText(Html.fromHtml(getString(R.string.stOrien1_)));
			}
			if (SUM_tabl_vremen.orientationSetting == 2) {
				orientationButton.setText(Html.fromHtml(getString(R.string.stOrien2_)));
			}
			if (SUM_tabl_vremen.orientationSetting == 3) {
				orientationButton.setText(Html.fromHtml(getString(R.string.stOrien3_)));
			}
		} else {
			if (SUM_tabl_vremen.orientationSetting == 1) {
				orientationButton.setText(Html.fromHtml(getString(R.string.stOrien1)));
			}
			if (SUM_tabl_vremen.orientationSetting == 2) {
				orientationButton.setText(Html.fromHtml(getString(R.string.stOrien2)));
			}
			if (SUM_tabl_vremen.orientationSetting == 3) {
				orientationButton.setText(Html.fromHtml(getString(R.string.stOrien3)));
			}
		}
		// helpResumeCount is static, so this count of resumes outlives a single activity instance.
		SUM_tabl_vremen.helpResumeCount++;
		if (SUM_tabl_vremen.helpResumeCount > 3) {
			// Math.random() lies in [0,1), so this yields 1 to 9. showNextTip then shows that tip
			// and advances nextTip.
			SUM_tabl_vremen.nextTip= (int) (Math.random() * 9 + 1);
			showNextTip(tensesButton);
		} else {
			// cycle through all nine tips once, one every 5.5 seconds
			handler= new Handler();
			// Resets to the first tip, because the call in onCreate has already advanced nextTip.
			SUM_tabl_vremen.nextTip= 1;
			for (int i= 1; i <= 9; i++) {
				// Delays of 5500 × i put the nine tips at 5.5, 11, … 49.5 seconds after resuming,
				// each tip showing the current nextTip and advancing it.
				handler.postDelayed(new Runnable() {
					@Override public void run() {
							showNextTip(tensesButton);
					}
				}, 5500 * i);
			}
		}
	}
}
