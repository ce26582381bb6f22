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
	/** w1 pause between phrases, v1 speech velocity, s1 sound, x1 orientation, Z1 next tip. */
	static int w1= 1, v1= 1, s1= 1, x1= 1, Z1= 1;
	/** a2 counts the resumes of HELP; G1 names the word set of the quiz (1 or 2). */
	static int a2= 0, G1= 1;
	/** The ids that the quiz handed back for set 1 and set 2; null or empty means the whole set. */
	static String[] idsOfSet= new String[3];
	static SUM_tabl_vremen mainScreen;

	/** Applies x1: 1 turns with the device, 2 portrait, 3 landscape. */
	static void R() {
		if (x1 == 1) mainScreen.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
		if (x1 == 2) mainScreen.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		if (x1 == 3) mainScreen.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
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
		G1= set;
		String ids= idsOfSet[set];
		if (ids == null || ids.isEmpty()) {
			int count= getResources().getStringArray(
					set == 1 ? R.array.arr_forma1_1 : R.array.arr_forma1_2).length;
			ids= "";
			for (int i= 1; i <= count; i++) ids+= (9000 + i) + " ";
			ids= ids.trim();
		}
		Intent intent= new Intent(getApplication(), Nepr_glag_show.class);
		intent.putExtra("st_s_id_dly_peredachi_vo_vtor_act", ids);
		startActivityForResult(intent, set);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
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
