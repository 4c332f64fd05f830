/*
 * Robolectric tests of SongPlay_Activity, driven through its views and key handler. Each test
 * opens song 4 through open(), which registers that song's URI with ShadowMediaPlayer as LENGTH ms
 * long before the activity runs. The private mediaPlayer field is read by reflection to check
 * player state, and icons are compared by drawable resource ID. The exit count lives in the
 * Globalv application, so several screens opened within one test share one count.
 */
package com.application.anachid_islamia_atfal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.TextView;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.State;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class SongPlay_ActivityTest {

	/**
	 * 185999 ms is 3 min 5.999 s, and one per cent of it in whole milliseconds is 1859.
	 */
	private static final int LENGTH = 185999;

	/** Opens song 4 as MainActivity does, its audio registered as LENGTH ms long. */
	private static ActivityController<SongPlay_Activity> open() {
		// ShadowMediaPlayer looks up media info by data source, so this key has to match what the
		// activity gives its player for song 4.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://com.application.anachid_islamia_atfal/"
				+ SongPlay_Activity.song_playlist[4]), new ShadowMediaPlayer.MediaInfo(LENGTH, 0));
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SongPlay_Activity.class).putExtra("position", 4);
		// setup() takes the activity through create, start and resume, so its views and player are
		// ready.
		return Robolectric.buildActivity(SongPlay_Activity.class, intent).setup();
	}

	private static MediaPlayer player(SongPlay_Activity screen) {
		return ReflectionHelpers.getField(screen, "mediaPlayer");
	}

	/**
	 * Reads the resource ID that the play button's current drawable was created from.
	 */
	private static int icon(SongPlay_Activity screen) {
		return shadowOf(screen.imgplay.getDrawable()).getCreatedFromResId();
	}

	private static KeyEvent key(int keyCode) {
		return new KeyEvent(KeyEvent.ACTION_DOWN, keyCode);
	}

	@Test
	public void opensChosenSongPrepared() {
		SongPlay_Activity screen = open().get();
		assertEquals(SongPlay_Activity.song_heading[4], screen.txttitle.getText().toString());
		assertEquals(State.PREPARED, shadowOf(player(screen)).getState());
	}

	@Test
	public void tapsPlayPauseAndPlayAgain() {
		SongPlay_Activity screen = open().get();
		screen.imgplay.performClick();
		assertTrue(player(screen).isPlaying());
		assertEquals(R.drawable.pause_btn, icon(screen));
		// 185999 ms shows as "03.05": minutes, then whole seconds, with the 0.999 s dropped.
		assertEquals("03.05", screen.txtendtime.getText().toString());
		screen.imgplay.performClick();
		assertFalse(player(screen).isPlaying());
		assertEquals(R.drawable.play_btn, icon(screen));
		// Pausing sets an alpha animation on the start time, and playing again clears it.
		assertTrue(screen.txtstarttime.getAnimation() instanceof AlphaAnimation);
		screen.imgplay.performClick();
		assertNull(screen.txtstarttime.getAnimation());
	}

	@Test
	public void progressTicksEachSecondUntilTheEnd() {
		SongPlay_Activity screen = open().get();
		screen.imgplay.performClick();
		// After 46 s the bar reads 24 because 46000 / 185999 is about 24.7 per cent, dropped to
		// 24; the start time shows "00.46".
		ShadowLooper.idleMainLooper(46, TimeUnit.SECONDS);
		assertEquals(24, screen.seekbar.getProgress());
		assertEquals("00.46", screen.txtstarttime.getText().toString());
		// Idling one more full length carries playback past the end, so the icon must be back to
		// play.
		ShadowLooper.idleMainLooper(LENGTH, TimeUnit.MILLISECONDS);
		assertEquals(R.drawable.play_btn, icon(screen));
	}

	@Test
	public void seekBarTouchSeeksOnlyWhilePlaying() {
		SongPlay_Activity screen = open().get();
		MotionEvent touch = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0);
		screen.imgplay.performClick();
		screen.seekbar.setProgress(50);
		// The touch comes after setProgress, so the seek uses progress 50: 50 × 1859 = 92950 ms,
		// not exactly half of 185999.
		screen.seekbar.dispatchTouchEvent(touch);
		// Runs queued main-looper work so the seek has happened before the position is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(92950, player(screen).getCurrentPosition());
		screen.imgplay.performClick();
		int paused = player(screen).getCurrentPosition();
		screen.seekbar.setProgress(10);
		screen.seekbar.dispatchTouchEvent(touch);
		shadowOf(Looper.getMainLooper()).idle();
		// While paused, the same touch must leave the position where the pause left it.
		assertEquals(paused, player(screen).getCurrentPosition());
	}

	@Test
	public void everyThirdExitShowsTheAdAndClosingItFinishes() {
		// Exits one and two, by the home button and the back key, finish at once and show no
		// dialog.
		SongPlay_Activity first = open().get();
		first.imghome.performClick();
		assertEquals(State.STOPPED, shadowOf(player(first)).getState());
		assertTrue(first.isFinishing());
		SongPlay_Activity second = open().get();
		second.onKeyDown(KeyEvent.KEYCODE_BACK, key(KeyEvent.KEYCODE_BACK));
		assertTrue(second.isFinishing());
		assertNull(ShadowDialog.getLatestDialog());
		SongPlay_Activity third = open().get();
		third.imghome.performClick();
		// The third exit brings the shared count to 3, and this one shows the ad dialog instead of
		// finishing.
		assertEquals(3, ((Globalv) third.getApplication()).getExitCount());
		Dialog ad = ShadowDialog.getLatestDialog();
		assertTrue(ad.isShowing());
		assertFalse(third.isFinishing());
		// Dismissing the dialog calls onAdClosed, and the idle lets the activity finish from
		// there.
		ad.dismiss();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(third.isFinishing());
	}

	@Test
	public void volumeKeysStepTheMusicStreamOtherKeysAreUnhandled() {
		SongPlay_Activity screen = open().get();
		AudioManager audio = (AudioManager) screen.getSystemService(Context.AUDIO_SERVICE);
		// Starting at 5 makes a one-step change visible in either direction.
		audio.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
		assertTrue(screen.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, key(KeyEvent.KEYCODE_VOLUME_UP)));
		assertEquals(6, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
		assertTrue(screen.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, key(KeyEvent.KEYCODE_VOLUME_DOWN)));
		assertEquals(5, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
		// Keys other than the volume keys return false, leaving them to the default handling.
		assertFalse(screen.onKeyDown(KeyEvent.KEYCODE_A, key(KeyEvent.KEYCODE_A)));
	}

	@Test
	public void aboutButtonOpensAboutScreen() {
		SongPlay_Activity screen = open().get();
		screen.imgabout.performClick();
		Intent next = shadowOf(screen).getNextStartedActivity();
		assertEquals(About_Activity.class.getName(), next.getComponent().getClassName());
		About_Activity about = Robolectric.buildActivity(About_Activity.class, next).setup().get();
		// Child 1 of the about layout's root must be the about text, so reordering that layout
		// breaks this lookup.
		ViewGroup layout = (ViewGroup) ((ViewGroup) about.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals(about.getString(R.string.about_text), ((TextView) layout.getChildAt(1)).getText().toString());
	}

	@Test
	public void destroyReleasesThePlayerAndLeavesNoTick() {
		ActivityController<SongPlay_Activity> controller = open();
		MediaPlayer player = player(controller.get());
		// Play, pause and play again within one second, so two ticks are pending at once.
		controller.get().imgplay.performClick();
		controller.get().imgplay.performClick();
		controller.get().imgplay.performClick();
		// The END state shows the player was released during destroy.
		controller.pause().stop().destroy();
		assertEquals(State.END, shadowOf(player).getState());
		// A tick left behind would run against the released (null) player and throw here.
		ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
	}
}
