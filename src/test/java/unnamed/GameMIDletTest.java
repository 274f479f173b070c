/*
 * Checks through the emulator that the MIDlet starts with its canvas shown in subsystem 2, state
 * 1, and that a key moves on to the main menu in state 2. It also checks that choosing EXIT sets
 * state 3 and ends the MIDlet.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class GameMIDletTest {

	@Test
	public void startsOnNavigationImageAndExitEndsProgram() {
		GameMIDlet midlet = Emulator.midlet();
		Emulator.pause(200);
		assertSame(Emulator.canvas(), Display.getDisplay(midlet).getCurrent());
		assertEquals(2, Emulator.context().subsystem);
		assertEquals(1, Emulator.context().getState());

		Emulator.pressAction(Canvas.DOWN);
		Emulator.waitForState(2, 1000);
		// up from START wraps to EXIT
		Emulator.pressAction(Canvas.UP);
		Emulator.pressAction(Canvas.FIRE);
		assertEquals(3, midlet.context.getState());
		Emulator.pause(200);
		assertEquals(false, MIDletBridge.getCurrentMIDlet() == midlet);
	}
}
