/*
 * Drives the menus through the Emulator with key presses and checks which state each selection
 * reaches, waiting up to a second for each change. Each test begins with Emulator.enter(2, 2).
 * Settings are changed and read through the GameContext that Emulator.context() returns.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

public class MenuTest {

	@Test
	public void mainMenuEntriesOpenTheirScreens() {
		Emulator.enter(2, 2);
		// These are the states reached by the second, third and fourth main-menu entries. Each
		// pass presses DOWN only once after re-entering, so the menu must keep its selection
		// across Emulator.enter, or every pass would land on 7.
		int[] screens = { 7, 8, 10 };
		for (int i = 0; i < screens.length; i++) {
			Emulator.pressAction(Canvas.DOWN);
			Emulator.pressAction(Canvas.FIRE);
			Emulator.waitForState(screens[i], 1000);
			Emulator.enter(2, 2);
		}
		// down from ABOUT passes EXIT and wraps to START
		Emulator.pressAction(Canvas.DOWN);
		Emulator.pressAction(Canvas.DOWN);
		Emulator.pressAction(Canvas.FIRE);
		Emulator.waitForState(103, 1000);
		// Reaching 103 from START must also switch the context to subsystem 4, the slot PlayTest
		// reads its PlayLoop from.
		assertEquals(4, Emulator.context().subsystem);
	}

	@Test
	public void optionsStepLevelThroughOneToMaxAndGoBack() {
		GameContext context = Emulator.context();
		context.setSetting("LEVEL", "1");
		context.setSetting("MAX_LEVEL_NUMBER", "2");
		Emulator.enter(2, 2);
		Emulator.enter(2, 7);
		// With MAX_LEVEL_NUMBER at 2, FIRE steps LEVEL from 1 to 2, and a second FIRE wraps it
		// back to 1 instead of going on to 3.
		Emulator.pressAction(Canvas.FIRE);
		assertEquals("2", context.getSetting("LEVEL"));
		Emulator.pressAction(Canvas.FIRE);
		assertEquals("1", context.getSetting("LEVEL"));

		// The entry below the level option leads back to the main menu, state 2.
		Emulator.pressAction(Canvas.DOWN);
		Emulator.pressAction(Canvas.FIRE);
		Emulator.waitForState(2, 1000);
	}

	@Test
	public void helpAndAboutReturnWhereOpened() {
		Emulator.enter(2, 2);
		// State 10 is the screen the main-menu loop reaches as ABOUT, and FIRE there returns to
		// the menu it was opened from.
		Emulator.enter(2, 10);
		Emulator.pressAction(Canvas.FIRE);
		Emulator.waitForState(2, 1000);

		// HELP from the in-game menu returns to the running level
		Emulator.enter(4, 101);
		Emulator.waitForState(103, 1000);
		Emulator.press(Emulator.SOFT_KEY);
		Emulator.waitForState(106, 1000);
		Emulator.pressAction(Canvas.DOWN);
		Emulator.pressAction(Canvas.FIRE);
		Emulator.waitForState(8, 1000);
		Emulator.pressAction(Canvas.FIRE);
		Emulator.waitForState(103, 1000);
		assertEquals(4, Emulator.context().subsystem);
	}
}
