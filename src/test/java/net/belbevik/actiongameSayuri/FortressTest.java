package net.belbevik.actiongameSayuri;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** J10 Fortress, on stage 1: the fortress F at (12, 19), the stone wall W in front of it on row 17. */
public class FortressTest extends GameTest {
	static final int FORTRESS = 0xff4b0082, MISSILE = 0xff0d1b6e;
	@Test
	public void aMissileThatReachesTheKnightEndsTheGame() {
		device = Device.play(1);
		device.enemies();
		// in line with the missiles that it fires up
		device.edit(() -> Device.place(knight, 12 * 32, 14 * 32));
		assertTrue(device.await(() -> Device.scene() == Device.S_GAMEOVER));
		assertTrue(knight.gethitnum() > 0);
	}

	@Test
	public void sixteenShurikenHitsDestroyIt() throws Exception {
		device = Device.play(1);
		device.enemies();
		// the way to it: down to the wall on row 9, right to the wall at column 13, down to the W
		assertTrue(device.press(400, 460, () -> knight.getY() == 7 * 32 + 16));
		assertTrue(device.press(780, 240, () -> knight.getX() == 12 * 32 + 16));
		assertTrue(device.press(400, 460, () -> knight.getY() == 15 * 32 + 16));
		assertTrue(device.shows(FORTRESS, 384, 352, 416, 384));

		assertTrue(device.press(680, 360, () -> !(Boolean) Device.get(device.view, "fortress_flg")));
		assertEquals(16, Device.get(device.view, "fortress_ban_cnt"));
		Thread.sleep(1000);
		assertFalse(device.shows(FORTRESS, 0, 0, 800, 480));
		assertFalse(device.shows(MISSILE, 0, 0, 800, 480));
		assertEquals(Device.S_PLAY, Device.scene());
	}
}
