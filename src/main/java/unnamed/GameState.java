package unnamed;

/**
 * What the game's screens read of the running level.
 */
public interface GameState {

	int getCellSize();

	int getColumns();

	int getRows();

	BlockShape getCell(int x, int y);

	int getPlayerCol();

	int getPlayerRow();

	int getScore();

	boolean isPaused();

	InputHandler getMap();
}
