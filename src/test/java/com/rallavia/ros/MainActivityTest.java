/*
 * Robolectric tests that drive MainActivity through its on-screen buttons and check the outcome.
 * They check the image marked for the current weekday, the weekday numbering of dia, and the
 * MediaPlayer each sound button creates and then pauses, resumes, stops or releases. They also
 * check the tracker calls logged on start and stop, and the settings menu item. Every test gets a
 * freshly launched activity from setUp, and buttons are found by their visible text, not by id.
 */
package com.rallavia.ros;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.Drawable;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.InvalidStateBehavior;
import org.robolectric.shadows.ShadowMediaPlayer.State;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	private ActivityController<MainActivity> controller;
	private MainActivity activity;

	@Before
	public void setUp() {
		// Every data source reports a 60000 ms duration and prepares with no delay, so the
		// activity can create players for the raw sounds under the shadow.
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(60000, 0));
		// setup() runs the lifecycle through resume, so the views exist and the tracker has
		// already logged its start call.
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
	}

	/**
	 * Finds views whose text equals the string resource and clicks the first; with no match,
	 * get(0) throws and the test fails.
	 */
	private void click(int word) {
		ArrayList<View> found = new ArrayList<>();
		activity.getWindow().getDecorView().findViewsWithText(found, activity.getString(word), View.FIND_VIEWS_WITH_TEXT);
		found.get(0).performClick();
	}

	@Test
	public void launchMarksTodaysSet() {
		int[] views = {R.id.imageView1, R.id.ImageView01, R.id.ImageView02, R.id.ImageView03};
		int[] images = {R.drawable.hoygozo, R.drawable.hoydolor, R.drawable.hoygloria, R.drawable.hoyluz};
		// Maps the ISO weekday (Monday = 1) to the expected set index; for a Wednesday, 3 - 1
		// gives position 2, so set 2 is expected.
		int today = new int[] {0, 1, 2, 3, 1, 0, 2}[LocalDate.now().getDayOfWeek().getValue() - 1];
		for (int i = 0; i < 4; i++) {
			Drawable image = ((ImageView) activity.findViewById(views[i])).getDrawable();
			// Only today's view may show its image; the others must have no drawable, which is
			// compared as 0.
			assertEquals(i == today ? images[i] : 0, image == null ? 0 : shadowOf(image).getCreatedFromResId());
		}
	}

	@Test
	public void diaCountsWeekdaysFromMonday() {
		assertEquals(3, activity.dia(2024, 2, 29));
		assertEquals(2, activity.dia(2025, 1, 1));
		assertEquals(6, activity.dia(2026, 12, 20));
		assertEquals(4, activity.dia(2026, 7, 31));
		assertEquals(1, activity.dia(2026, 11, 10));
	}

	@Test
	public void eachSetButtonPlaysItsOwnSoundAfterReleasingThePrevious() {
		int[] words = {R.string.gozo, R.string.dolor, R.string.gloria, R.string.luz};
		int[] sounds = {R.raw.fgozo, R.raw.fdolor, R.raw.fgloria, R.raw.fluz};
		ShadowMediaPlayer previous = null;
		for (int i = 0; i < 4; i++) {
			click(words[i]);
			ShadowMediaPlayer player = shadowOf(activity.mp);
			assertEquals(sounds[i], player.getSourceResId());
			assertEquals(State.STARTED, player.getState());
			// A new button press must have released the previous player before starting its own.
			assertTrue(previous == null || previous.getState() == State.END);
			previous = player;
		}
		controller.pause().stop().destroy();
		assertEquals(State.END, previous.getState());
	}

	@Test
	public void pauseResumeAndStopKeepTheirPlace() {
		// With no player yet, pause, continue and stop must not fail and must leave mp null.
		click(R.string.pausar);
		click(R.string.continuar);
		click(R.string.detener);
		assertNull(activity.mp);

		click(R.string.gozo);
		ShadowMediaPlayer player = shadowOf(activity.mp);
		player.setCurrentPosition(1234);
		click(R.string.pausar);
		assertEquals(State.PAUSED, player.getState());
		// A position set while paused must be overridden: continue seeks back to the 1234 saved at
		// pause, and idling the looper lets that seek complete.
		player.setCurrentPosition(5000);
		click(R.string.continuar);
		ShadowLooper.idleMainLooper();
		assertEquals(State.STARTED, player.getState());
		assertEquals(1234, activity.mp.getCurrentPosition());

		click(R.string.detener);
		assertEquals(State.PREPARED, player.getState());
		assertEquals(0, activity.posicion);
		// From here any call invalid for the player's state throws, so continue after stop must
		// start cleanly from PREPARED.
		player.setInvalidStateBehavior(InvalidStateBehavior.ASSERT);
		click(R.string.continuar);
		assertEquals(State.STARTED, player.getState());
	}

	@Test
	public void exitReleasesThePlayerAndTheTrackerSeesStartAndStop() {
		click(R.string.luz);
		ShadowMediaPlayer player = shadowOf(activity.mp);
		click(R.string.salir);
		assertEquals(State.END, player.getState());
		assertTrue(activity.isFinishing());
		controller.pause().stop();
		List<ShadowLog.LogItem> calls = ShadowLog.getLogsForTag("EasyTracker");
		// One entry is the start logged during setup; the second must be the stop from
		// controller.stop().
		assertEquals(2, calls.size());
		assertEquals("activityStop MainActivity", calls.get(1).msg);
	}

	@Test
	public void settingsMenuItemIsHandled() {
		Menu menu = new RoboMenu(activity);
		assertTrue(activity.onCreateOptionsMenu(menu));
		MenuItem settings = menu.findItem(R.id.action_settings);
		assertEquals(activity.getString(R.string.action_settings), settings.getTitle().toString());
		assertTrue(activity.onOptionsItemSelected(settings));
	}
}
