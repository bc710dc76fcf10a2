package cn.veldero.trip;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.QueuedWork;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import com.github.paolorotolo.appintro.AppIntro2;
import com.squareup.okhttp.mockwebserver.MockWebServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.Comparator;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import tripserver.TripServer;

/**
 * The start: does the launcher's part. It creates the manifest's Application, starts the stand-in
 * trip server on loopback, starts the manifest's launcher activity, lets time pass, follows each
 * activity started, prints the screens reached one per line and saves the last one as
 * target/start.png. The other stand-ins (IM, location, share, pay, analytics) work in-process as
 * the app calls them. The app's data lives in target/start-data between runs, as on a device.
 * Run: mvn -B -q test -Dtest=StartRunner (surefire's default names leave it out of mvn test).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class StartRunner {

	/**
	 * Kept between runs: copied into the app's data folder before the start and back out after it.
	 */
	static final Path DATA = new File("target/start-data").toPath();

	static final File SCREEN = new File("target/start.png");

	/** Kept here so that its level holds: the server's notes would come between the screens. */
	static final Logger SERVER_LOG = Logger.getLogger(MockWebServer.class.getName());

	@Test
	public void start() throws Exception {
		// Robolectric makes the app's data folder under its temp folder and names it after the
		// package; the kept data goes in before the Application is created (it reads it on create).
		Path dataDir = RuntimeEnvironment.getTempDirectory().createIfNotExists(R.class.getPackage().getName() + "-dataDir");
		// Copied in before getApplication() below. With LazyApplication the Application is created
		// on that first call, and it reads its data on create.
		copy(DATA, dataDir);
		Application app = RuntimeEnvironment.getApplication();
		// Stops rather than run on data the app would not read.
		if (!app.getDataDir().toPath().equals(dataDir)) {
			throw new IllegalStateException("the app's data is in " + app.getDataDir() + ", not " + dataDir);
		}
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		if (launch == null) {
			throw new IllegalStateException("the manifest names no launcher activity");
		}
		// The server points AppConfig.apiBaseUrl, which needs the Application, at itself.
		SERVER_LOG.setLevel(Level.WARNING);
		TripServer server = TripServer.start(0);
		// With checkActivities on, starting an activity the manifest does not declare throws.
		shadowOf(app).checkActivities(true);
		try {
			ActivityController<? extends Activity> screen = open(launch);
			while (true) {
				Intent next = shadowOf(app).getNextStartedActivity();
				// Only the guide (AppIntro2) is left with Back when it starts nothing. Any other
				// screen that starts nothing ends the walk.
				if (next == null && screen.get() instanceof AppIntro2) {
					// The guide, shown once: a user leaves it with Back.
					screen.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
					screen.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
					next = shadowOf(app).getNextStartedActivity();
				}
				if (next == null) {
					break;
				}
				// Same order as on a device: the old screen pauses, the new one opens, then the
				// old one stops. The old one is destroyed only if it finished.
				ActivityController<? extends Activity> previous = screen.pause();
				screen = open(next);
				previous.stop();
				if (previous.get().isFinishing()) {
					previous.destroy();
				}
			}
			View view = screen.get().getWindow().getDecorView();
			// The decor view is laid out by then, so the bitmap takes its width and height.
			Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
			view.draw(new Canvas(bitmap));
			try (OutputStream out = new FileOutputStream(SCREEN)) {
				// PNG is lossless, so the quality of 100 has no effect.
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			}
			System.out.println("saved " + SCREEN);
		} finally {
			// Lets pending SharedPreferences apply() writes reach disk before the data is copied
			// out.
			QueuedWork.waitToFinish();
			copy(dataDir, DATA);
			server.shutdown();
		}
	}

	/**
	 * Starts the activity the intent names, prints it, and lets a few seconds pass on the main
	 * looper while background work (the server's answers) comes in.
	 */
	static ActivityController<? extends Activity> open(Intent intent) throws Exception {
		Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		System.out.println(type.getName());
		ActivityController<? extends Activity> screen = Robolectric.buildActivity(type, intent).setup();
		// 30 rounds of 100 ms looper time with a 50 ms real sleep each: 3 s of looper time and
		// about 1.5 s of wall time.
		for (int i = 0; i < 30; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Thread.sleep(50);
		}
		return screen;
	}

	/** Makes to the same as from (emptied first); a missing from leaves to empty. */
	static void copy(Path from, Path to) throws IOException {
		if (Files.exists(to)) {
			try (Stream<Path> old = Files.walk(to)) {
				// Sorted in reverse, so a folder's contents come before the folder and each folder
				// is empty when deleted. The folder to itself is kept.
				for (Path p : old.sorted(Comparator.reverseOrder()).filter(p -> !p.equals(to)).collect(Collectors.toList())) {
					Files.delete(p);
				}
			}
		}
		if (!Files.exists(from)) {
			return;
		}
		try (Stream<Path> files = Files.walk(from)) {
			List<Path> all = files.collect(Collectors.toList());
			for (Path p : all) {
				// Files.walk starts with from itself, whose relative path is empty and resolves to
				// to. createDirectories leaves that existing folder as it is.
				Path target = to.resolve(from.relativize(p).toString());
				if (Files.isDirectory(p)) {
					Files.createDirectories(target);
				} else {
					Files.copy(p, target, StandardCopyOption.REPLACE_EXISTING);
				}
			}
		}
	}
}
