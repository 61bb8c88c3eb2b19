package net.belbevik.actiongameSayuri;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import java.util.Arrays;
import java.util.List;
import java.util.Vector;
import java.util.function.BooleanSupplier;
import java.util.function.IntSupplier;

import org.junit.Test;

/** The rules that the jobs rest on: which tiles stop walking and shots, the touch areas, enemy shots. */
public class RulesTest extends GameTest {
	@Test
	public void tilesThatStopWalkingAndTilesThatStopShots() {
		Map map = new Map();
		List<Integer> stopWalking = Arrays.asList(Map.TREE, Map.WALL, Map.GATE, Map.KABE, Map.FLOWER,
				Map.TOWER, Map.KABE2, Map.CASTHLE, Map.FORTRESS);
		List<Integer> stopShots = Arrays.asList(Map.TREE, Map.GATE, Map.KABE, Map.TOWER, Map.GATE2,
				Map.KABE2, Map.CASTHLE, Map.FORTRESS);
		for (int tile = Map.NONE; tile <= Map.FORTRESS; tile++) {
			map.setMapTip(3, 2, tile);
			assertEquals("walk " + tile, !stopWalking.contains(tile), map.isMovable(3, 2));
			assertEquals("shot " + tile, stopShots.contains(tile), map.isShootable(3 * 32 + 31, 2 * 32));
			assertEquals("walk2 " + tile, stopWalking.contains(tile) ? 5 : 0, map.isMovable2(3, 2));
		}
		// off the map: no walking, and a shot stops; a tile past the edge reads as the edge's
		assertEquals(false, map.isMovable(-1, 2));
		assertEquals(false, map.isMovable(3, 45));
		assertEquals(5, map.isMovable2(-1, 2));
		assertEquals(5, map.isMovable2(3, 45));
		map.setMapTip(44, 2, Map.TREE);
		assertEquals(Map.TREE, map.getMapTip(45, 2));
		assertEquals(true, map.isShootable(-20, 64));
		assertEquals(true, map.isShootable(96, 45 * 32));
	}

	@Test
	public void edgeStripsWalkAndButtonsThrowFireAndGoOn() {
		Device screen = Device.launch();
		ActionView view = screen.view;
		int[][] strips = {{780, 240, 2}, {20, 240, 1}, {400, 20, 3}, {400, 460, 4}, {400, 240, 0},
				{780, 20, 3}, {20, 460, 4}};
		for (int[] strip : strips) {
			screen.touch(MotionEvent.ACTION_DOWN, strip[0], strip[1]);
			assertEquals(strip[0] + "," + strip[1], strip[2], view.getEventState(0, 0));
		}
		screen.touch(MotionEvent.ACTION_UP, 780, 240);
		assertEquals(0, view.getEventState(0, 0));

		screen.touch(MotionEvent.ACTION_DOWN, 680, 360);
		assertEquals(5, view.getEventSelect(0, 0));	// THROW
		screen.touch(MotionEvent.ACTION_DOWN, 680, 250);
		assertEquals(0, view.getEventSelect(0, 0));	// KILLER, no big shot yet
		Device.set(view, "big_shoot_num", 1);
		assertEquals(6, view.getEventSelect(0, 0));
		screen.touch(MotionEvent.ACTION_DOWN, 400, 320);
		assertEquals(7, view.getEventSelect(0, 0));	// PLAY
	}

	@Test
	public void anEnemysShotCostsTheKnightAGaugePoint() {
		device = Device.play(1);
		int gauge = knight.gethitnum();
		// a ronin on the knight's row walks his way and throws kunai along it
		Enemy ronin = new Enemy(0, 0, Enemy.TYPE4);
		Vector<Enemy> enemies = device.enemies(ronin);
		device.edit(() -> Device.place(ronin, knight.getX() + 160, knight.getY()));
		assertTrue(device.await(() -> knight.gethitnum() < gauge));
		assertEquals(gauge - 1, knight.gethitnum());
		assertTrue(enemies.contains(ronin));
	}

	@Test
	public void aShurikenFliesAbout120PxAndStopsAtAWall() {
		device = Device.play(1);
		device.enemies();
		assertTrue(device.press(780, 240, () -> knight.getX() > 5 * 32));	// facing right
		assertEquals(138, throwOnce(() -> knight.getlX() - knight.getX()));
		// 1.txt: the wall on row 9 stops him at y = 240, facing it
		assertTrue(device.press(400, 460, () -> knight.getY() == 7 * 32 + 16));
		assertEquals(52, throwOnce(() -> knight.getlY() - knight.getY()));
	}

	/** Throws one shuriken; the farthest that it got, frame by frame, while it flew. */
	int throwOnce(IntSupplier distance) {
		int[] farthest = {0};
		BooleanSupplier flying = () -> {
			farthest[0] = Math.max(farthest[0], knight.getls() ? distance.getAsInt() : 0);
			return knight.getls();
		};
		// it may fly a single frame: the press already looks at it
		assertTrue(device.press(680, 360, flying));
		assertTrue(device.await(() -> !flying.getAsBoolean()));
		return farthest[0];
	}
}
