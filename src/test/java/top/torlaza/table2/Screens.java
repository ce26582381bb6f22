/*
 * Test helpers that reset the app's static state, open screens from real intents, and click views
 * by id or visible text. A click returns the next intent it started, so a test can open its
 * target.
 */
package top.torlaza.table2;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Starts the app as the launcher does, and clicks and reads its screens as a user would. */
final class Screens {
	static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	/** A new start of the app: the static settings as a new process has them, then the main screen. */
	static SUM_tabl_vremen main() {
		// Static fields outlive a single test in the same class loader, so they are put back to
		// the values the main screen declares.
		SUM_tabl_vremen.pauseSetting= SUM_tabl_vremen.velocitySetting= SUM_tabl_vremen.soundSetting= 1;
		SUM_tabl_vremen.orientationSetting= SUM_tabl_vremen.nextTip= 1;
		SUM_tabl_vremen.helpResumeCount= 0;
		SUM_tabl_vremen.wordSet= 1;
		SUM_tabl_vremen.idsOfSet= new String[3];
		Intent launch= app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
		return open(SUM_tabl_vremen.class, launch);
	}

	static <T extends Activity> T open(Class<T> type, Intent intent) {
		// Fails early when the intent names another activity, so a click that started the wrong
		// screen is caught before anything is built.
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** Clicks the view with this id, or with this text, and gives the intent it started, if any. */
	static Intent click(Activity screen, Object idOrText) {
		View view= idOrText instanceof Integer ? screen.findViewById((Integer) idOrText)
				: StartApp.find(screen.getWindow().getDecorView(), (String) idOrText, screen);
		view.performClick();
		// Idling the main looper runs any work the click posted before the started intent is read.
		shadowOf(Looper.getMainLooper()).idle();
		return shadowOf(app()).getNextStartedActivity();
	}

	static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}
}
