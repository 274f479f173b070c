package unnamed;

import static org.junit.Assert.assertEquals;

import javax.microedition.lcdui.Canvas;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Starts GameMIDlet once in MicroEmulator's Headless mode and drives it through its canvas's key
 * callbacks, as the host does.
 */
final class Emulator {
	/**
	 * The left soft key's code; it has no game action.
	 */
	static final int SOFT_KEY = -6;

	private Emulator() {
	}

	static synchronized GameMIDlet midlet() {
		if (MIDletBridge.getCurrentMIDlet() == null) {
			// Starts only when no MIDlet runs, so all tests share one instance and its state.
			Headless.main(new String[] { "--usesystemclassloader", "--rms", "memory", "unnamed.GameMIDlet" });
			// Waits until startApp has built the context.
			while (((GameMIDlet) MIDletBridge.getCurrentMIDlet()).context == null) {
				pause(20);
			}
		}
		return (GameMIDlet) MIDletBridge.getCurrentMIDlet();
	}

	static GameContext context() {
		return midlet().context;
	}

	static MainCanvas canvas() {
		return (MainCanvas) context().getDisplay();
	}

	/**
	 * Presses and releases a key whose game action is given, then waits out the canvas's key
	 * throttle.
	 */
	static void pressAction(int action) {
		press(canvas().getKeyCode(action));
	}

	static void press(int keyCode) {
		canvas().keyPressed(keyCode);
		canvas().keyReleased(keyCode);
		// 200 ms outlasts the canvas's key throttle and gives the loop, which steps every 50 ms,
		// time to take the key.
		pause(200);
	}

	static void pressFire(int times) {
		for (int i = 0; i < times; i++) {
			pressAction(Canvas.FIRE);
		}
	}

	static void waitForState(int state, long timeoutMs) {
		long end = System.currentTimeMillis() + timeoutMs;
		// Polls every 20 ms. If time runs out, the assert reports the state that was reached.
		while (context().getState() != state && System.currentTimeMillis() < end) {
			pause(20);
		}
		assertEquals(state, context().getState());
	}

	/**
	 * Switches to a state as the program does, and lets the loop run once in it.
	 */
	static void enter(int sub, int state) {
		context().changeState((byte) sub, (byte) state);
		// 150 ms covers about two loop steps of 50 ms each.
		pause(150);
	}

	static void pause(long ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
			throw new RuntimeException(e);
		}
	}
}
