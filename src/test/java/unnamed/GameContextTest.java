/*
 * Tests GameContext on the shared emulated MIDlet. It checks the order and arguments of listener
 * notifications, a listener removing itself during notification, settings persisting through the
 * record store to a new context, and suspension stopping loop updates.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

public class GameContextTest {

	/**
	 * Builds a listener that logs its name and the four event bytes. When leaves is true, it
	 * removes itself on its first event.
	 */
	private static EventListener recorder(final GameContext context, final StringBuffer log, final String name,
			final boolean leaves) {
		return new EventListener() {
			public void onEvent(byte recipient, byte event, byte param1, byte param2) {
				log.append(name + ":" + recipient + "," + event + "," + param1 + "," + param2 + " ");
				if (leaves) {
					context.removeListener(this);
				}
			}

			public void onMessage(String channel, String value, String extra) {
			}
		};
	}

	@Test
	public void listenersAreToldNewAndOldStateAndMayLeaveWhileTold() {
		GameContext context = Emulator.context();
		Emulator.enter(2, 2);
		StringBuffer log = new StringBuffer();
		context.addListener(recorder(context, log, "a", true));
		context.addListener(recorder(context, log, "b", false));

		context.changeState((byte) 2, (byte) 10);
		context.sendEvent((byte) 2);
		// a sees only the first change and then leaves, while b sees both. The second change
		// reports 2,2 as new and 2,10 as old, because sendEvent(byte) keeps the current subsystem.
		assertEquals("a:2,10,2,2 b:2,10,2,2 b:2,2,2,10 ", log.toString());
	}

	@Test
	public void settingsWrittenAreReadBackByNewContext() {
		Emulator.context().setSetting("MAX_LEVEL_NUMBER", "3");
		GameContext fresh = new GameContext(Emulator.midlet());
		assertEquals("3", fresh.getSetting("MAX_LEVEL_NUMBER"));
		Emulator.canvas().show(null);
	}

	@Test
	public void suspendedContextDoesNotUpdate() {
		Emulator.enter(2, 2);
		Emulator.enter(2, 10);
		Emulator.context().setSuspended(true);
		// While suspended, no subsystem update runs, so the FIRE press cannot leave state 10. The
		// test then expects the return to state 2 once updates resume.
		Emulator.pressAction(Canvas.FIRE);
		assertEquals(10, Emulator.context().getState());

		Emulator.context().setSuspended(false);
		Emulator.waitForState(2, 1000);
	}
}
