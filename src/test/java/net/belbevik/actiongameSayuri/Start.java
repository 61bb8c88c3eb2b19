package net.belbevik.actiongameSayuri;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (see README): launches the game as its users do, on an 800x480 landscape
 * screen, presses the taps given as -Dtaps="x,y,ms;x,y,ms;..." one after another about a second
 * apart, and saves the screen after the start and after each tap as target/screen-N.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
	@Test
	public void start() throws Exception {
		Device device = Device.launch().start();
		Thread.sleep(1000);
		device.save(new File("target/screen-0.png"));
		int n = 0;
		for (String tap : System.getProperty("taps", "").split(";")) {
			if (tap.isBlank()) {
				continue;
			}
			String[] t = tap.trim().split(",");
			device.tap(Integer.parseInt(t[0]), Integer.parseInt(t[1]), Long.parseLong(t[2]));
			device.save(new File("target/screen-" + ++n + ".png"));
			Thread.sleep(1000);
		}
		device.stop();
	}
}
