/*
 * Starts the app and launches the irregular verbs quiz for either word set, passing it a
 * space-separated list of ids. It keeps the list that the quiz hands back, so the next start of
 * that set resumes with it. Static fields carry the settings between screens. applyOrientation
 * reaches the main screen only through mainScreen, so onCreate must have run first.
 */
package top.torlaza.table2;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;

/**
 * Main screen and the app's start. Its static fields hold the settings that HELP changes and the
 * word set that Nepr_glag_show reads.
 */
public class SUM_tabl_vremen extends Activity {
	/**
	 * The settings that HELP cycles: pause between phrases (1..5), speech velocity (1..7), sound
	 * (1 or 2) and orientation (1..3); and the tip that HELP shows next (1..9).
	 */
	static int pauseSetting= 1, velocitySetting= 1, soundSetting= 1, orientationSetting= 1, nextTip= 1;
	/** The resumes of HELP so far, and the word set of the quiz (1 or 2). */
	static int helpResumeCount= 0, wordSet= 1;
	/** The ids that the quiz handed back for set 1 and set 2; null or empty means the whole set. */
	static String[] idsOfSet= new String[3];
	/**
	 * Set in onCreate and read by applyOrientation; null until the main screen has been created.
	 */
	static SUM_tabl_vremen mainScreen;

	/** Applies orientationSetting: 1 turns with the device, 2 portrait, 3 landscape. */
	static void applyOrientation() {
		// Three separate checks: a value outside 1..3 requests nothing.
		if (orientationSetting == 1)
			mainScreen.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
		if (orientationSetting == 2)
			mainScreen.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		if (orientationSetting == 3)
			mainScreen.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
	}

	public void Spravka(View view) {
		startActivity(new Intent(getApplication(), HELP.class));
	}

	public void Nepr_glag_1(View view) {
		startNeprGlag(1);
	}

	public void Nepr_glag_2(View view) {
		startNeprGlag(2);
	}

	/** Starts the quiz with the ids handed back last time, or with every id of the set. */
	void startNeprGlag(int set) {
		wordSet= set;
		String ids= idsOfSet[set];
		if (ids == null || ids.isEmpty()) {
			// The ids run from 9001 up to the size of the set's first-form array, so a set of 25
			// words gives "9001 9002 ... 9025".
			int count= getResources().getStringArray(
					set == 1 ? R.array.arr_forma1_1 : R.array.arr_forma1_2).length;
			ids= "";
			for (int i= 1; i <= count; i++) ids+= (9000 + i) + " ";
			ids= ids.trim();
		}
		Intent intent= new Intent(getApplication(), Nepr_glag_show.class);
		intent.putExtra("st_s_id_dly_peredachi_vo_vtor_act", ids);
		// The set number doubles as the request code, which onActivityResult then uses as the
		// index into idsOfSet.
		startActivityForResult(intent, set);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only an OK result with data replaces the stored ids; a cancelled quiz leaves the old
		// list as it was.
		if (resultCode == RESULT_OK && data != null) {
			idsOfSet[requestCode]= data.getStringExtra("");
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sum_tabl_vremen);
		mainScreen= this;
	}
}
