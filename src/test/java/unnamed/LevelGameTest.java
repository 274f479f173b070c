/*
 * Tests the level logic through PlayTest.startLevel. It covers the cell layout read from a level
 * file, cursor moves kept on the grid, which cells turn on FIRE, and the flow tracing a solved
 * level through to the win and the main menu.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class LevelGameTest {

	@Test
	public void levelFileIsReadAsColumnsOfRows() {
		GameState level = PlayTest.startLevel("1");
		assertEquals(6, level.getColumns());
		assertEquals(7, level.getRows());
		assertEquals(1, level.getCell(2, 0).getKind());
		assertEquals(2, level.getCell(2, 6).getKind());
		assertEquals(5, level.getCell(1, 2).getKind());
		assertEquals(1, level.getCell(2, 2).getRotation());
	}

	@Test
	public void movesStayOnTheGridAndOnlyOpenCellsTurn() {
		GameState level = PlayTest.startLevel("1");
		InputHandler handler = level.getInputHandler();
		// moveBy returns false for a move off the grid. The cursor starts at column 2 of row 0, so
		// the move up fails and only two steps left succeed.
		assertFalse(handler.moveBy(0, -1, 0));
		assertTrue(handler.moveBy(-1, 0, 0));
		assertTrue(handler.moveBy(-1, 0, 0));
		assertFalse(handler.moveBy(-1, 0, 0));
		assertEquals(0, level.getPlayerCol());
		assertEquals(0, level.getPlayerRow());

		// Each row holds a column, a row and the rotation expected after one FIRE. The cells at
		// 0,0 and 2,6 (the goal) stay at 0, while the cell at 2,2, already at 1, turns to 2.
		int[][] cells = { { 0, 0, 0 }, { 2, 6, 0 }, { 2, 2, 2 } };
		for (int i = 0; i < cells.length; i++) {
			handler.moveTo(cells[i][0], cells[i][1], 0);
			handler.onKeyPress(8);
			handler.onRelease(8);
			assertEquals(cells[i][2], level.getCell(cells[i][0], cells[i][1]).getRotation());
		}
	}

	@Test
	public void traceFollowsCrossAndDoubleBendByChannel() {
		GameState level = PlayTest.startLevel("3");
		// level 3's solution: column, row, rotation
		int[][] solution = { { 0, 1, 0 }, { 1, 1, 1 }, { 2, 1, 2 }, { 2, 3, 0 }, { 3, 3, 1 }, { 4, 3, 2 }, { 4, 4, 0 },
				{ 5, 4, 2 }, { 5, 5, 0 } };
		PlayTest.turn(level, solution);
		level.getInputHandler().onKeyPress(8);
		level.getInputHandler().onRelease(8);
		Emulator.waitForState(105, 10000);
		assertTrue(level.isLevelComplete());
		// the cross is passed lengthwise by its channel 2, the double bends by channel 1
		assertEquals(2, level.getCell(2, 2).getMode());
		assertEquals(1, level.getCell(0, 1).getMode());
		assertEquals(1, level.getCell(2, 3).getMode());
		assertEquals(0, level.getCell(3, 0).getMode());
		// the last level won, a key leads to the main menu
		Emulator.pressFire(1);
		Emulator.waitForState(2, 1000);
	}
}
