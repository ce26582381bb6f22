/*
 * Turns the app's text shorthands into markup for Html.fromHtml, and puts typed verb forms into
 * one form before they are compared.
 */
package top.torlaza.table2;

/**
 * Text helpers of the screens: colour shorthands and line breaks for Html.fromHtml, and the form
 * that answers are compared in.
 */
public class HtmlTextHelper {
	/**
	 * GG opens a green font, RR a red one and FF closes it, as Nepr_glag_show.updateScore writes
	 * them.
	 */
	public static String fixHtml(String text) {
		return text.replace("GG", "<font color='green'>").replace("RR", "<font color='red'>")
				.replace("FF", "</font>");
	}

	/**
	 * Like fixHtml, and line breaks become tags, so that text from layouts and strings keeps its
	 * lines after Html.fromHtml.
	 */
	public static String process(String text) {
		return fixHtml(text).replace("\n", "<br />");
	}

	/**
	 * The same form that saveForm2Input and saveForm3Input give a typed answer, so that a right
	 * answer equals the word. "Was, were" becomes "was,were".
	 */
	public static String cleanWord(String word) {
		// Order matters. "Was. Were" lowercases to "was. were", its period becomes a comma and ",
		// " closes up to "was,were". The last replace joins "was were" the same way, and trim
		// drops outer spaces.
		return word.toLowerCase().replace(".", ",").replace(", ", ",").replace("s w", "s,w").trim();
	}
}
