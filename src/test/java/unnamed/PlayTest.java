/*
 * Plays levels end to end through the Emulator. startLevel stores the chosen level in the LEVEL
 * setting, enters through the main menu, waits for state 103 and hands back the GameState held by
 * the PlayLoop in subsystem 4. Tests then turn cells, either with cursor moves and FIRE or
 * directly through turn, and press FIRE to run the trace. They wait for state 105, where
 * isLevelComplete tells a win from a loss and a further FIRE leads on. The same GameState object
 * carries on into the next level, so checks made after a win read the new level from it.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

public class PlayTest {

	static GameState startLevel(String number) {
		Emulator.context().setSetting("LEVEL", number);
		Emulator.enter(2, 2);
		Emulator.enter(4, 101);
		Emulator.waitForState(103, 1000);
		// The cast relies on slot 4 of subsystems holding the PlayLoop once state 103 is reached.
		return ((PlayLoop) Emulator.context().subsystems[4]).level;
	}

	/**
	 * Sets each listed cell, given as column, row, rotation, to its rotation.
	 */
	static void turn(GameState level, int[][] solution) {
		for (int i = 0; i < solution.length; i++) {
			level.getCell(solution[i][0], solution[i][1]).setRotation(solution[i][2]);
		}
	}

	@Test
	public void levelWonBySolutionStartsTheNext() {
		GameState level = startLevel("1");
		// level 1: the straights at (2,2) and (2,4) below the start lie crosswise
		Emulator.pressAction(Canvas.DOWN);
		Emulator.pressAction(Canvas.DOWN);
		Emulator.pressFire(1);
		Emulator.pressAction(Canvas.DOWN);
		Emulator.pressAction(Canvas.DOWN);
		Emulator.pressFire(1);
		for (int i = 0; i < 4; i++) {
			Emulator.pressAction(Canvas.UP);
		}
		Emulator.pressFire(1);
		// Running the trace can take several seconds, so this wait is longer than the menu waits,
		// as is the one for level 2.
		Emulator.waitForState(105, 8000);
		assertTrue(level.isLevelComplete());
		// A win moves both LEVEL and MAX_LEVEL_NUMBER on to 2.
		assertEquals("2", Emulator.context().getSetting("LEVEL"));
		assertEquals("2", Emulator.context().getSetting("MAX_LEVEL_NUMBER"));

		Emulator.pressFire(1);
		Emulator.waitForState(103, 1000);
		// The next level starts with the player at column 1, above a kind-1 cell at (1,0).
		assertEquals(1, level.getPlayerCol());
		assertEquals(1, level.getCell(1, 0).getKind());

		// level 2, the second-to-last: its solution as column, row, rotation
		int[][] solution = { { 1, 1, 0 }, { 1, 2, 0 }, { 2, 2, 1 }, { 4, 2, 2 }, { 4, 3, 0 }, { 4, 5, 0 } };
		// Rotations are set directly instead of by cursor moves, so the player has not moved from
		// the start when FIRE runs the trace.
		turn(level, solution);
		Emulator.pressFire(1);
		Emulator.waitForState(105, 10000);
		Emulator.pressFire(1);
		Emulator.waitForState(103, 1000);
		assertEquals(3, level.getLevelNumber());
	}

	@Test
	public void brokenTraceLosesAndReturnsToMenu() {
		GameState level = startLevel("1");
		// Firing at once leaves level 1 unsolved, so the trace breaks. After the loss, FIRE
		// returns to the main menu, state 2, not to the next level.
		Emulator.pressFire(1);
		Emulator.waitForState(105, 3000);
		assertFalse(level.isLevelComplete());
		Emulator.pressFire(1);
		Emulator.waitForState(2, 1000);
	}

	@Test
	public void inGameMenuClosesAndStopsTheLevel() {
		GameState level = startLevel("1");
		Emulator.press(Emulator.SOFT_KEY);
		Emulator.waitForState(106, 1000);
		// A second SOFT_KEY closes the in-game menu and goes back to the level at 103.
		Emulator.press(Emulator.SOFT_KEY);
		Emulator.waitForState(103, 1000);
		Emulator.press(Emulator.SOFT_KEY);
		Emulator.waitForState(106, 1000);
		// UP then FIRE picks the entry that stops the level, which ends at 105 without a win.
		Emulator.pressAction(Canvas.UP);
		Emulator.pressAction(Canvas.FIRE);
		Emulator.waitForState(105, 1000);
		assertFalse(level.isLevelComplete());
	}
}
