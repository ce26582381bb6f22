/*
 * Hands the tenses app page to whichever activity handles a view intent, then finishes at once, so
 * this screen itself never stays open.
 */
package top.torlaza.table2;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

/**
 * Opens the page of the English Tenses app that the tips of HELP promote, and closes.
 */
public class Goto_English_Tenses extends Activity {
	String siteUrl= "https://developer.example/apps/english-tenses";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(siteUrl)));
		finish();
	}
}
