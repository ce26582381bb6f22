/*
 * Runs the app from its launch intent. It checks that help opens, and that each quiz set starts
 * with every id of its set in order and shows the first word and its counter.
 */
package top.torlaza.table2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
	@Test
	public void launchOpensMainScreenHelpAndEachQuizSetWithItsIds() {
		SUM_tabl_vremen main= Screens.main();
		HELP help= Screens.open(HELP.class, Screens.click(main, "Help and settings"));
		assertEquals("Help and settings", help.getActionBar().getTitle().toString());
		// Index 0 is unused so that the set number picks its word count: 25 words for set 1 and 60
		// for set 2.
		int[] counts= {0, 25, 60};
		for (int set= 1; set <= 2; set++) {
			Intent intent= Screens.click(main, "Irregular verbs " + set);
			String ids= intent.getStringExtra("st_s_id_dly_peredachi_vo_vtor_act");
			assertEquals(counts[set], ids.split(" ").length);
			assertTrue(ids.startsWith("9001 9002 ") && ids.endsWith(" " + (9000 + counts[set])));
			Nepr_glag_show quiz= Screens.open(Nepr_glag_show.class, intent);
			assertEquals("be", Screens.text(quiz, R.id.et_Forma1));
			assertEquals(counts[set], Nepr_glag_show.form1Words.length);
			assertEquals("1/" + counts[set], Screens.text(quiz, R.id.tv_tekNomer_Wsego));
		}
	}
}
