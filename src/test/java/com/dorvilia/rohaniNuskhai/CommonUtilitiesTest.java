/*
 * Checks three helpers in CommonUtilities against Robolectric shadows, one per test. The tests set
 * external storage state, set the active network's state, and query the package manager, then
 * assert on each helper's answer.
 */
package com.dorvilia.rohaniNuskhai;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo.State;
import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class CommonUtilitiesTest {

	/**
	 * Built but never created, the activity only serves as a Context for system services and the
	 * package manager.
	 */
	private final Activity activity = Robolectric.buildActivity(Activity_Menu.class).get();

	@Test
	public void sdIsPresentOnlyWhenMounted() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		assertTrue(CommonUtilities.isSdPresent());
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
		assertFalse(CommonUtilities.isSdPresent());
	}

	@Test
	public void internetIsAvailableOnlyWithAConnectingActiveNetwork() {
		ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);

		// A network that is still connecting already counts as available; a disconnected one does
		// not.
		shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(null, 1, 0, true, State.CONNECTING));
		assertTrue(CommonUtilities.isInternetConnectionAvailable(activity));
		shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(null, 1, 0, true, State.DISCONNECTED));
		assertFalse(CommonUtilities.isInternetConnectionAvailable(activity));
		// With no active network at all, the helper must answer false rather than fail.
		shadowOf(connectivity).setActiveNetworkInfo(null);
		assertFalse(CommonUtilities.isInternetConnectionAvailable(activity));
	}

	@Test
	public void appIsInstalledOnlyWhenThePackageManagerKnowsIt() {
		assertTrue(CommonUtilities.appInstalledOrNot(activity.getPackageName(), activity));
		// The store target used by the menu's download button is not installed under Robolectric,
		// so it must be reported missing.
		assertFalse(CommonUtilities.appInstalledOrNot("com.example.materialwallpapersHD", activity));
	}
}
