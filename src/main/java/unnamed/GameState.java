package unnamed;

/**
 * What the game's screens read of the running level.
 */
public interface GameState {

	int getState();

	int getColumns();

	int getRows();

	/**
	 * x is the column and y the row, both counted from 0.
	 */
	BlockShape getCell(int x, int y);

	int getPlayerCol();

	int getPlayerRow();

	int getLevelNumber();

	boolean isLevelComplete();

	InputHandler getInputHandler();
}
