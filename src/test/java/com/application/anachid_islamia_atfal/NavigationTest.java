/*
 * Robolectric tests of the way into the player. The launcher activity must start MainActivity only
 * after a delay and then finish. MainActivity must list all 13 titles and send a tapped row's
 * index to SongPlay_Activity.
 */
package com.application.anachid_islamia_atfal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.ListAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NavigationTest {

	@Test
	public void launcherShowsSplashThenOpensSongList() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// The class comes from the manifest's launch intent rather than being named here.
		Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
		Activity splash = Robolectric.buildActivity(launcher, launch).setup().get();
		assertNull(shadowOf(splash).peekNextStartedActivity());
		// Polls in real time, 100 ms per step, for at most 10 s; if the splash never finishes, the
		// assertions below fail.
		for (int waited = 0; waited < 10000 && !splash.isFinishing(); waited += 100) {
			Thread.sleep(100);
		}
		assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
		assertTrue(splash.isFinishing());
	}

	@Test
	public void songListOpensTappedSong() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		ListAdapter list = main.getListAdapter();
		assertEquals(13, list.getCount());
		assertEquals(SongPlay_Activity.song_heading[0], list.getItem(0));
		assertEquals(SongPlay_Activity.song_heading[12], list.getItem(12));
		// Position 5 and id 5 reach onListItemClick; the default of -1 below shows a missing extra
		// as a clear mismatch.
		main.getListView().performItemClick(null, 5, 5);
		Intent next = shadowOf(main).getNextStartedActivity();
		assertEquals(SongPlay_Activity.class.getName(), next.getComponent().getClassName());
		assertEquals(5, next.getIntExtra("position", -1));
	}
}
