/*
 * Checks launch and the continue prompt through Device. The first test starts the surface and
 * samples small rectangles of the last frame for the title, button and red-edged white text
 * colours. It then stops the loop and checks that the music player ended. The second test saves
 * stage 3 and launches twice: No stores and sets stage 1, while Yes keeps 3, both in the
 * preferences and in ActionView's static field.
 */
package net.belbevik.actiongameSayuri;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.media.MediaPlayer;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

/** J1 Launch and J2 Continue prompt. */
public class LaunchTest extends GameTest {
	static final int TITLE = 0xff1a237e, PLAY_BUTTON = 0xff2e7d32, RED = 0xffff0000, WHITE = 0xffffffff;

	@Test
	public void launchShowsTheTitleAndSurfaceDestroyedEndsTheLoop() throws Exception {
		device = Device.launch().start();
		// Nothing is saved yet, so launch shows no continue prompt.
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		assertEquals(Device.S_TITLE, Device.scene());
		assertTrue(device.shows(TITLE, 395, 55, 405, 65));
		assertTrue(device.shows(PLAY_BUTTON, 325, 245, 335, 255));
		// "Rescue the princess." and "Touch the corner of the wall to move.", red edged white
		assertTrue(device.shows(RED, 10, 160, 230, 185) && device.shows(WHITE, 10, 160, 230, 185));
		assertTrue(device.shows(RED, 140, 430, 540, 455) && device.shows(WHITE, 140, 430, 540, 455));

		MediaPlayer music = device.sound(0);
		// True only if the loop thread had already ended when surfaceDestroyed returned.
		assertTrue(device.stop());
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(music).getState());
	}

	@Test
	public void continuePromptNoSavesStageOneAndYesKeepsTheStage() {
		Device.saveStage(3);
		Device prompt = Device.launch();
		assertEquals("Are you continue the stage?",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		prompt.answer(AlertDialog.BUTTON_NEGATIVE);
		assertEquals(1, Device.prefs().getInt("stage", 0));
		assertEquals(1, Device.get(ActionView.class, "stage"));

		Device.saveStage(3);
		Device.launch().answer(AlertDialog.BUTTON_POSITIVE);
		assertEquals(3, Device.prefs().getInt("stage", 0));
		assertEquals(3, Device.get(ActionView.class, "stage"));
	}
}
