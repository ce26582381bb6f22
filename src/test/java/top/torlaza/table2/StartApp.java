/*
 * Runs the app headless and walks it through clicks given on the command line. main passes the
 * click names through a system property to the single test, start. start opens the launch activity
 * and then, for each name, finds the view on the top screen of a stack and clicks it. It opens any
 * app activity that click started and pops screens that finished. Each screen is printed as an
 * indented view tree and, when it has a size, drawn to a PNG.
 */
package top.torlaza.table2;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayDeque;
import java.util.Deque;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: runs the app in its host, Robolectric, as Android would. It starts the manifest's
 * launch activity, prints the screen's views with their texts and writes a PNG of it to target/.
 * Each argument names a view to click, by its id name or by its text; an activity of the app that
 * a click starts is started in turn, and a screen that closes hands back to the one before it.
 * mvn -q test-compile exec:java -Dexec.args="'Help and settings' button_Formuly"
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
	/**
	 * Static, so picture numbers keep rising across all screens of one run.
	 */
	static int shots= 0;
	Application app= RuntimeEnvironment.getApplication();
	Deque<Activity> screens= new ArrayDeque<>();

	public static void main(String[] args) {
		System.setProperty("robolectric.usePreinstrumentedJars", "false");
		// The runner loads this class anew in its sandbox, so the clicks go by a property.
		System.setProperty("start.clicks", String.join("\n", args));
		Result result= new JUnitCore().run(StartApp.class);
		for (Failure failure : result.getFailures()) System.out.println(failure.getTrace());
		// The exit code is 0 only when the test passed; failure traces are printed first.
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	@Test
	public void start() throws Exception {
		start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
		String clicks= System.getProperty("start.clicks", "");
		// With no clicks the run only prints the launch screen. Splitting an empty property would
		// otherwise yield one empty name.
		for (String name : clicks.isEmpty() ? new String[0] : clicks.split("\n")) {
			Activity screen= screens.peek();
			View view= find(screen.getWindow().getDecorView(), name, screen);
			if (view == null) {
				throw new IllegalArgumentException("No view '" + name + "' on " + screen.getLocalClassName());
			}
			System.out.println("\n> click " + name);
			view.performClick();
			shadowOf(Looper.getMainLooper()).idle();
			boolean started= startStarted(), closed= false;
			// Pops every finishing screen except the last, so the launch screen always stays to
			// click on.
			while (screens.size() > 1 && screens.peek().isFinishing()) {
				System.out.println(screens.pop().getLocalClassName() + " closed");
				closed= true;
			}
			// Prints again only when no new screen was printed or a screen closed, so the current
			// screen is shown after every click.
			if (!started || closed) print(screens.peek());
		}
	}

	/** Starts each activity of the app that was started, and tells of the others. */
	boolean startStarted() throws Exception {
		boolean started= false;
		Intent next;
		while ((next= shadowOf(app).getNextStartedActivity()) != null) {
			// Only intents naming a component in this package are started; view, mail and other
			// outside intents are only logged.
			if (next.getComponent() != null && app.getPackageName().equals(next.getComponent().getPackageName())) {
				start(next);
				started= true;
			} else {
				System.out.println("Started outside the app: " + next.getAction() + " " + next.getDataString()
						+ (next.getExtras() == null ? "" : " " + next.getExtras()));
			}
		}
		return started;
	}

	void start(Intent intent) throws Exception {
		// The component's class is loaded by name and must be an Activity, or asSubclass throws.
		Class<? extends Activity> type= Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		Activity screen= Robolectric.buildActivity(type, intent).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		screens.push(screen);
		if (intent.getExtras() != null) System.out.println("\nstarted with " + intent.getExtras());
		print(screen);
		// A screen that starts another in onCreate, as the page screen does, has that one started
		// too, recursively.
		startStarted();
	}

	void print(Activity screen) throws Exception {
		System.out.println("\n== " + screen.getLocalClassName() + (screen.isFinishing() ? " (closes at once)" : ""));
		if (screen.getActionBar() != null && screen.getActionBar().isShowing()) {
			System.out.println("action bar: " + screen.getActionBar().getTitle());
		}
		print(screen.findViewById(android.R.id.content), "");
		View root= screen.getWindow().getDecorView();
		// Without a laid-out size there is nothing to draw, so no picture is written.
		if (root.getWidth() > 0 && root.getHeight() > 0) {
			Bitmap bitmap= Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
			root.draw(new Canvas(bitmap));
			// The target directory must already exist; the file name carries the running shot
			// number and the screen class.
			File file= new File("target", "screen-" + (++shots) + "-" + screen.getLocalClassName() + ".png");
			try (FileOutputStream out= new FileOutputStream(file)) {
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			}
			System.out.println("picture: " + file);
		}
	}

	void print(View view, String indent) {
		String line= indent + view.getClass().getSimpleName();
		if (view.getId() != View.NO_ID && view.getId() != android.R.id.content) {
			line+= " #" + view.getResources().getResourceEntryName(view.getId());
		}
		// Newlines become " / " so that each view stays on one output line.
		if (view instanceof TextView) line+= " \"" + ((TextView) view).getText().toString().replace("\n", " / ") + "\"";
		if (!view.isEnabled()) line+= " (disabled)";
		System.out.println(line);
		if (view instanceof ViewGroup) {
			for (int i= 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i), indent + "  ");
			}
		}
	}

	/** The view of this id name, else the first whose text is this name. */
	static View find(View view, String name, Activity screen) {
		// An id name wins over text. getIdentifier gives 0 for an unknown name, and the id must
		// also exist on this screen.
		int id= screen.getResources().getIdentifier(name, "id", screen.getPackageName());
		if (id != 0 && screen.findViewById(id) != null) return screen.findViewById(id);
		if (view instanceof TextView
				&& ((TextView) view).getText().toString().replaceAll("\\s+", " ").trim().equalsIgnoreCase(name)) {
			return view;
		}
		if (view instanceof ViewGroup) {
			for (int i= 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found= find(((ViewGroup) view).getChildAt(i), name, screen);
				// Depth-first, so the first match in view order wins.
				if (found != null) return found;
			}
		}
		return null;
	}
}
