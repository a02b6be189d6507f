/*
 * Drives the menu and reader screens under Robolectric: it starts the launcher activity, clicks
 * its buttons, and feeds the captured intents into fresh activities. It then checks the shown page
 * by comparing the first pixel and the page box. Other tests wrap the page at both ends, refuse
 * bad typed numbers, and send synthetic pinch and drag events to the zoomable image.
 */
package com.dorvilia.rohaniNuskhai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

	private static <T extends Activity> T start(Class<T> type, Intent intent) {
		// Checks that the captured intent really targets the expected class, so a button that
		// opens the wrong screen fails here rather than later.
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	private static Activity_Menu startMenu() {
		return start(Activity_Menu.class, RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.dorvilia.rohaniNuskhai"));
	}

	private static Intent click(Activity activity, int id) {
		activity.findViewById(id).performClick();
		// The click does not start anything under Robolectric; the intent it tried to start is
		// taken from the shadow's queue, or null if none was sent.
		return shadowOf(activity).getNextStartedActivity();
	}

	private static MainActivity openReader(int menuButton) {
		return start(MainActivity.class, click(startMenu(), menuButton));
	}

	/** Asserts that the reader shows the page's own image and number. */
	private static void assertShows(int page, MainActivity reader) throws Exception {
		// Only the top-left pixel is compared, so two page images that share that colour would
		// pass for each other.
		int colour = BitmapFactory.decodeStream(reader.getAssets().open(page + ".gif")).getPixel(0, 0);
		TouchImageView image = reader.findViewById(R.id.imageViewWallpaper);
		assertEquals(colour, ((BitmapDrawable) image.getDrawable()).getBitmap().getPixel(0, 0));
		assertEquals(String.valueOf(page), ((EditText) reader.findViewById(R.id.editTextPageNumber)).getText().toString());
	}

	private static void type(MainActivity reader, String text) {
		EditText box = reader.findViewById(R.id.editTextPageNumber);
		box.setText(text);
		// Sends the done action as the keyboard would, so the reader's editor-action handling runs
		// without a real keyboard.
		box.onEditorAction(EditorInfo.IME_ACTION_DONE);
	}

	@Test
	public void launcherStartsFullScreenMenu() {
		Activity_Menu menu = startMenu();

		assertTrue(menu.getWindow().hasFeature(Window.FEATURE_NO_TITLE));
		assertTrue((menu.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
		for (int id : new int[] {R.id.imageButtonPart1, R.id.imageButtonPart2, R.id.downloadApp})
			assertTrue(menu.findViewById(id).isShown());
	}

	@Test
	public void partsOpenTheReaderAtTheirPage() throws Exception {
		assertShows(15, openReader(R.id.imageButtonPart1));
		assertShows(97, openReader(R.id.imageButtonPart2));
	}

	@Test
	public void getTheAppOpensTheStorePage() {
		Intent started = click(startMenu(), R.id.downloadApp);
		assertEquals(Intent.ACTION_VIEW, started.getAction());
		assertEquals("market://details?id=com.example.materialwallpapersHD", started.getDataString());

		// From here on, starting an intent that no installed activity handles throws, so this
		// second click passes only if the app copes with the store being absent.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		click(startMenu(), R.id.downloadApp);
	}

	@Test
	public void nextAndBackTurnAndWrap() throws Exception {
		MainActivity reader = openReader(R.id.imageButtonPart1);
		click(reader, R.id.buttonNext);
		assertShows(16, reader);
		click(reader, R.id.buttonBack);
		assertShows(15, reader);

		// Page 0 is reached by typing, so the next two clicks test both wraps: back from 0 gives
		// 144, and next from 144 gives 0.
		type(reader, "0");
		click(reader, R.id.buttonBack);
		assertShows(144, reader);
		click(reader, R.id.buttonNext);
		assertShows(0, reader);
	}

	@Test
	public void typedPageBelowTheLastIsShownAndOthersAreRefused() throws Exception {
		MainActivity reader = openReader(R.id.imageButtonPart2);
		type(reader, "50");
		assertShows(50, reader);
		// 144 is the last page but is still refused when typed, so the reader stays on 50; an
		// empty box is refused the same way.
		type(reader, "144");
		assertShows(50, reader);
		type(reader, "");
		assertShows(50, reader);
	}

	/** Sends one touch event with a pointer at each x, y pair. */
	private static void touch(TouchImageView view, int action, float... xy) {
		MotionEvent.PointerCoords[] at = new MotionEvent.PointerCoords[xy.length / 2];
		for (int i = 0; i < at.length; i++) {
			at[i] = new MotionEvent.PointerCoords();
			at[i].x = xy[2 * i];
			at[i].y = xy[2 * i + 1];
		}
		// The id array always holds two ids, but only the first at.length of them are used, so it
		// serves both one- and two-finger events.
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, at.length, new int[] {0, 1}, at, 0, 1, 1, 0, 0, 0, 0));
	}

	@Test
	public void pinchZoomsDragMovesAndAPageChangeShowsTheWholePage() throws Exception {
		MainActivity reader = openReader(R.id.imageButtonPart1);
		TouchImageView image = reader.findViewById(R.id.imageViewWallpaper);
		Matrix whole = new Matrix(image.getImageMatrix());

		// Puts pointer index 1 into the action, so POINTER_DOWN and POINTER_UP refer to the second
		// finger.
		int second = 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT;
		touch(image, MotionEvent.ACTION_DOWN, 20, 100);
		touch(image, MotionEvent.ACTION_POINTER_DOWN | second, 20, 100, 200, 100);
		// The second finger moves from 200 to 400 while the first stays at 20, so the span grows
		// from 180 to 380, about 2.1 times; the check below asks for only 1.3.
		for (int x = 220; x <= 400; x += 20)
			touch(image, MotionEvent.ACTION_MOVE, 20, 100, x, 100);
		touch(image, MotionEvent.ACTION_POINTER_UP | second, 20, 100, 400, 100);
		touch(image, MotionEvent.ACTION_UP, 20, 100);
		Matrix zoomed = new Matrix(image.getImageMatrix());
		assertTrue(zoomed.mapRadius(1) > 1.3f * whole.mapRadius(1));

		// A one-finger drag from x 100 to 150 should add exactly 50 to the zoomed matrix's x
		// translation and leave its scale as it was.
		touch(image, MotionEvent.ACTION_DOWN, 100, 100);
		for (int x = 110; x <= 150; x += 10)
			touch(image, MotionEvent.ACTION_MOVE, x, 100);
		touch(image, MotionEvent.ACTION_UP, 150, 100);
		zoomed.postTranslate(50, 0);
		assertEquals(zoomed, image.getImageMatrix());

		click(reader, R.id.buttonNext);
		// A page change must restore the fitted matrix, so a page never opens at the previous
		// page's zoom.
		assertEquals(whole, image.getImageMatrix());
	}

	@Test
	public void backKeyUpIsLeftToNormalHandling() {
		MainActivity reader = openReader(R.id.imageButtonPart1);
		// False means the reader does not consume the back key release itself.
		assertFalse(reader.onKeyPreIme(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK)));
	}
}
