/*
 * Shows the tense formulas string on its own screen, with shorthands and line breaks turned into
 * markup and then rendered as styled text.
 */
package top.torlaza.table2;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;

/**
 * Formulas of the English tenses, started from HELP.
 */
public class SUM_formuly extends Activity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sum_formuly);
		TextView tvFormuly= findViewById(R.id.tvFormuly);
		tvFormuly.setText(Html.fromHtml(HtmlTextHelper.process(getString(R.string.stFormuly))));
	}
}
