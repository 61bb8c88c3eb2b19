package net.belbevik.actiongameSayuri;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import org.junit.Test;

/** J7 Enemies, damage, game over; J8 Stage goal and clear; J9 Castle gate. */
public class StageTest extends GameTest {
	static final int RED = 0xffff0000;
	final Map map = (Map) Device.get(ActionView.class, "map");
	@Test
	public void losingTheLastGaugePointIsGameOverAndPlayRetriesTheStage() throws Exception {
		device = Device.play(2);
		device.edit(() -> Device.set(Knight.class, "hitnum", 2));
		touch();
		assertEquals(1, knight.gethitnum());
		Thread.sleep(200);
		assertEquals(Device.S_PLAY, Device.scene());

		touch();
		assertTrue(device.await(() -> Device.scene() == Device.S_GAMEOVER && device.sound(4).isPlaying()));
		assertFalse(device.sound(0).isPlaying());
		assertTrue(device.shows(RED, 290, 210, 510, 245));	// GAME OVER

		playGoesBackToTheTitleAndSaves(2);
	}

	@Test
	public void killQuotaOpensTheGateAndThePrincessClearsTheStage() {
		device = Device.play(2);
		// 2.txt: the princess's room has its gate at (30, 34)
		assertEquals(Map.GATE, map.getMapTip(30, 34));
		Vector<Enemy> enemies = device.enemies();
		device.edit(() -> Device.set(ActionView.class, "enemyhitcnt", 9));	// its quota is 10
		assertFalse(device.await(() -> map.getMapTip(30, 34) != Map.GATE, 500));
		device.edit(() -> Device.set(ActionView.class, "enemyhitcnt", 10));
		assertTrue(device.await(() -> map.getMapTip(30, 34) == Map.NONE));
		assertFalse(enemies.isEmpty());

		catchThePrincess();
		assertTrue(device.shows(RED, 290, 210, 510, 245));	// Congratulations.
		playGoesBackToTheTitleAndSaves(3);
	}

	@Test
	public void onStageNineThePrincessComesOutAtTheQuotaAndStageOneFollows() {
		device = Device.play(9);
		assertEquals(false, Device.get(device.view, "princess_appear"));
		device.edit(() -> Device.set(ActionView.class, "enemyhitcnt", 15));
		assertTrue(device.await(() -> (Boolean) Device.get(device.view, "princess_appear")));
		catchThePrincess();
		playGoesBackToTheTitleAndSaves(1);
	}

	@Test
	public void onACastleStageTheQuotaSaysEnterTheCastle() {
		device = Device.play(1);
		device.edit(() -> Device.set(ActionView.class, "enemyhitcnt", 15));
		assertTrue(device.await(() -> "Enter the castle. ".equals(Device.get(device.view, "str3"))));
		assertTrue(device.await(() -> device.shows(RED, 50, 215, 300, 245)));
		// the count is static, and only a game over, a clear or a gate sets it back
		device.edit(() -> Device.set(ActionView.class, "enemyhitcnt", 0));
	}

	@Test
	public void theCastleGateLoadsTheNextStagesMap() {
		device = Device.play(1);
		// 1.txt: the castle's gate G at (36, 37); the knight stands just below it
		device.edit(() -> Device.place(knight, 36 * 32, 37 * 32));
		assertTrue(device.press(400, 20, () -> Device.get(ActionView.class, "stage").equals(2)));
		assertEquals(4 * 32, knight.getX());	// 2.txt's K (4, 4)
		assertEquals(Map.GATE, map.getMapTip(30, 34));
		assertTrue(device.sound(6).isPlaying());
	}

	/** An enemy comes where the knight stands, and touches him. */
	void touch() {
		Enemy enemy = new Enemy(0, 0, Enemy.TYPE1);
		Vector<Enemy> enemies = device.enemies(enemy);
		device.edit(() -> Device.place(enemy, knight.getX(), knight.getY()));
		assertTrue(device.await(() -> !enemies.contains(enemy)));
	}

	/** The knight goes where the princess is, until she is caught and her music plays. */
	void catchThePrincess() {
		assertTrue(device.await(() -> {
			Device.place(knight, ActionView.princess.getX(), ActionView.princess.getY());
			return device.sound(7).isPlaying();
		}));
		assertEquals(Device.S_CLEAR, Device.scene());
	}

	/**
	 * Presses PLAY until the game takes it, and lets go before the title that follows could take it
	 * too; the title comes back, and stage is saved.
	 */
	void playGoesBackToTheTitleAndSaves(int stage) {
		Device.prefs().edit().clear().commit();
		assertTrue(device.press(400, 320, () -> Device.get(ActionView.class, "init").equals(0)));
		assertTrue(device.await(() -> Device.scene() == Device.S_TITLE));
		assertEquals(stage, Device.prefs().getInt("stage", 0));
	}
}
