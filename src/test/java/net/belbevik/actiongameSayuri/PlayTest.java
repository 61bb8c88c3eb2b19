package net.belbevik.actiongameSayuri;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.view.KeyEvent;

import java.util.Vector;

import org.junit.Test;
import org.robolectric.shadows.ShadowInstrumentation;

/** J3 Start a stage, J4 Move, J5 Shuriken and J6 Pick-ups, on the 800x480 screen. */
public class PlayTest extends GameTest {
	static final int KNIGHT = 0xff8a2be2, KILLER = 0xffc62828, ARROW = 0xffd50000;
	@Test
	public void touchOrCentreKeyOnTheTitleStartsTheSavedStage() throws Exception {
		Device.saveStage(2);
		device = Device.launch();
		device.answer(AlertDialog.BUTTON_POSITIVE);
		assertTrue(device.start().press(400, 100, () -> Device.scene() == Device.S_PLAY));
		// 2.txt: K at (4, 4)
		assertEquals(4 * 32, knight.getX());
		assertEquals(4 * 32, knight.getY());
		assertTrue(device.sound(0).isPlaying());
		assertTrue(device.shows(KNIGHT, 128, 128, 168, 188));
		assertTrue(device.shows(0xffff0000, 50, 15, 65, 25));	// gauge
		// the arrow hints blink
		assertTrue(device.await(() -> device.shows(ARROW, 395, 10, 405, 20)));
		assertTrue(device.await(() -> !device.shows(ARROW, 395, 10, 405, 20)));
		// back from the background: a new surface, new sound players, and the music again
		assertTrue(device.stop());
		assertTrue(device.start().await(() -> device.sound(0).isPlaying()));
		device.stop();

		// a D-pad device leaves touch mode, and the window gives the view the focus
		ShadowInstrumentation.getInstrumentation().setInTouchMode(false);
		Device.saveStage(3);
		device = Device.launch();
		device.answer(AlertDialog.BUTTON_POSITIVE);
		device.start().activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER));
		assertTrue(device.await(() -> Device.scene() == Device.S_PLAY));
		device.activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_CENTER));
		// 3.txt: K at (40, 4)
		assertEquals(40 * 32, knight.getX());
	}

	@Test
	public void edgeTouchWalksTheKnightUntilAWallStopsHimAndTheMapScrolls() throws Exception {
		device = Device.play(1);
		// 1.txt: K at (5, 5); walking right on row 6 he meets the wall at column 26
		assertTrue(device.press(780, 240, () -> knight.getX() == 26 * 32 - 16));
		device.tap(780, 240, 300);
		assertEquals(26 * 32 - 16, knight.getX());
		assertEquals(5 * 32, knight.getY());
		assertEquals(26 * 32 - 16 - 400, Device.get(device.view, "map_dx"));
	}

	@Test
	public void shurikenKillsAnEnemy() {
		device = Device.play(1);
		assertTrue(device.press(780, 240, () -> knight.getX() > 5 * 32));	// facing right
		int kills = (Integer) Device.get(ActionView.class, "enemyhitcnt");
		Vector<Enemy> enemies = device.enemies(new Enemy(0, 0, Enemy.TYPE1));
		device.edit(() -> Device.place(enemies.get(0), knight.getX() + 112, knight.getY()));
		assertTrue(device.press(680, 360, enemies::isEmpty));
		assertEquals(10, Device.get(device.view, "score"));
		assertEquals(kills + 1, Device.get(ActionView.class, "enemyhitcnt"));
	}

	@Test
	public void skullDeathMarkAndMedicine() throws Exception {
		device = Device.play(1);
		Map map = (Map) Device.get(ActionView.class, "map");
		int gauge = knight.gethitnum();
		// 1.txt: skull (8, 6), death mark (10, 6) and medicine (12, 6) on the knight's way right
		assertTrue(device.press(780, 240, () -> knight.getX() >= 13 * 32));
		assertEquals(true, Device.get(device.view, "skullflg"));
		assertEquals(1, Device.get(device.view, "big_shoot_num"));
		assertEquals(gauge + 1, knight.gethitnum());
		assertEquals(Map.NONE_EARTH, map.getMapTip(8, 6));
		assertEquals(Map.NONE_EARTH, map.getMapTip(10, 6));
		assertEquals(Map.NONE_EARTH, map.getMapTip(12, 6));
		assertTrue(device.sound(2).isPlaying());

		// one flame-thrower throw; its flames stay and kill
		assertTrue(device.press(680, 360, () -> !(Boolean) Device.get(device.view, "skullflg")));
		Vector<?> fire = (Vector<?>) Device.get(ActionView.class, "fire");
		assertFalse(fire.isEmpty());
		Fire flame = (Fire) fire.get(0);
		Vector<Enemy> burnt = device.enemies(new Enemy(0, 0, Enemy.TYPE1));
		// on the knight's row, it walks his way, and the flame stays in its 20 x 30 px reach
		device.edit(() -> Device.place(burnt.get(0), flame.getX() - 2, knight.getY()));
		assertTrue(device.await(burnt::isEmpty));

		// the killer button blinks; it fires the cluster, which kills where no flame is left
		assertTrue(device.await(() -> device.shows(KILLER, 655, 235, 665, 245)));
		assertTrue(device.await(() -> !device.shows(KILLER, 655, 235, 665, 245)));
		device.edit(fire::clear);
		Vector<Enemy> enemies = device.enemies(new Enemy(0, 0, Enemy.TYPE1));
		device.edit(() -> Device.place(enemies.get(0), knight.getX() + 112, knight.getY()));
		assertTrue(device.press(680, 250, knight::getlsBig));
		assertTrue(device.await(enemies::isEmpty));
		assertTrue(device.await(() -> Device.get(device.view, "big_shoot_num").equals(0)));
	}
}
