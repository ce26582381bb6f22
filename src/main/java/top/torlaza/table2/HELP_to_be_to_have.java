/*
 * Prepares the to be / to have / to do table screen. Nine cells and three headings are reparsed as
 * HTML, with the headings first passed through HtmlTextHelper.process. A triple loop then builds
 * view ids from names and colours the cells of a 4×4 grid for each verb, giving rows 1 to 4 red,
 * green, blue and yellow shades by column. Row 1 column 1 and all of column 4 keep their layout
 * background.
 */
package top.torlaza.table2;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

public class HELP_to_be_to_have extends Activity {
	HtmlTextHelper textHelper= new HtmlTextHelper();
	/**
	 * Closes the screen and returns to the previous activity.
	 */
	public void Back1(View view) {
		finish();
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.help_to_be_to_have);
		TextView tv= (TextView) findViewById(R.id.tv21tobe);
		tv.setText(Html.fromHtml(tv.getText().toString()));
		tv= (TextView) findViewById(R.id.tv21tohave);
		tv.setText(Html.fromHtml(tv.getText().toString()));
		tv= (TextView) findViewById(R.id.tv21todo);
		tv.setText(Html.fromHtml(tv.getText().toString()));
		tv= (TextView) findViewById(R.id.tv41tobe);
		tv.setText(Html.fromHtml(tv.getText().toString()));
		tv= (TextView) findViewById(R.id.tv41tohave);
		tv.setText(Html.fromHtml(tv.getText().toString()));
		tv= (TextView) findViewById(R.id.tv41todo);
		tv.setText(Html.fromHtml(tv.getText().toString()));
		tv= (TextView) findViewById(R.id.tv14tobe);
		tv.setText(Html.fromHtml(tv.getText().toString()));
		tv= (TextView) findViewById(R.id.tv14tohave);
		tv.setText(Html.fromHtml(tv.getText().toString()));
		tv= (TextView) findViewById(R.id.tv14todo);
		tv.setText(Html.fromHtml(tv.getText().toString()));
		TextView tvZagolovokToBe= findViewById(R.id.tvZagolovokToBe);
		tvZagolovokToBe.setText(Html.fromHtml(
						HtmlTextHelper.process(tvZagolovokToBe.getText().toString())));
		TextView tvZagolovokToHave= findViewById(R.id.tvZagolovokToHave);
		tvZagolovokToHave.setText(Html.fromHtml(
						HtmlTextHelper.process(tvZagolovokToHave.getText().toString())));
		TextView tvZagolovokToDo= findViewById(R.id.tvZagolovokToDo);
		tvZagolovokToDo.setText(Html.fromHtml(
						HtmlTextHelper.process(tvZagolovokToDo.getText().toString())));		
		String namet= "";
		// Walks 3 verbs × 4 rows × 4 columns = 48 names; for example tbthtd 2, p 2, z 3 builds
		// "tv23tohave", which gets green3.
		for (int tbthtd = 1; tbthtd <= 3; tbthtd++) {
			for (int p= 1; p <= 4; p++) {
				for (int z= 1; z <= 4; z++) {
					if (tbthtd == 1) {
						namet= "tv" + p + z + "tobe";
					}
					if (tbthtd == 2) {
						namet= "tv" + p + z + "tohave";
					}
					if (tbthtd == 3) {
						namet= "tv" + p + z + "todo";
					}
					// Looks the id up by name at run time, so the coloured cells depend on the
					// layout defining views with exactly these names; the cells that get no colour
					// are looked up but left untouched.
					int resId= getResources().getIdentifier(namet, "id", this.getPackageName());
					TextView tv2= (TextView) findViewById(resId);
					// Each row has its own colour family and each column 1 to 3 its own shade,
					// giving eleven coloured cells per verb.
					if (p == 1 && z == 2) {
						tv2.setBackgroundColor(getResources().getColor(R.color.red2));
					}
					if (p == 1 && z == 3) {
						tv2.setBackgroundColor(getResources().getColor(R.color.red3));
					}
					if (p == 2 && z == 1) {
						tv2.setBackgroundColor(getResources().getColor(R.color.green1));
					}
					if (p == 2 && z == 2) {
						tv2.setBackgroundColor(getResources().getColor(R.color.green2));
					}
					if (p == 2 && z == 3) {
						tv2.setBackgroundColor(getResources().getColor(R.color.green3));
					}
					if (p == 3 && z == 1) {
						tv2.setBackgroundColor(getResources().getColor(R.color.blue1));
					}
					if (p == 3 && z == 2) {
						tv2.setBackgroundColor(getResources().getColor(R.color.blue2));
					}
					if (p == 3 && z == 3) {
						tv2.setBackgroundColor(getResources().getColor(R.color.blue3));
					}
					if (p == 4 && z == 1) {
						tv2.setBackgroundColor(getResources().getColor(R.color.yellow1));
					}
					if (p == 4 && z == 2) {
						tv2.setBackgroundColor(getResources().getColor(R.color.yellow2));
					}
					if (p == 4 && z == 3) {
						tv2.setBackgroundColor(getResources().getColor(R.color.yellow3));
					}
				}
			}
		}
	}
	
}
