package net.belbevik.actiongameSayuri;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** What the game's tests share: real drawing, the knight, and a game loop that ends with each test. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class GameTest {
	final Knight knight = ActionView.knight;
	Device device;

	@After
	public void endTheLoop() throws Exception {
		if (device != null) {
			device.stop();
		}
	}
}
