package unnamed;

/**
 * Level resources and the pipe kinds: 0 empty, 1 start, 2 goal, 3 straight, 4 cross, 5 bend,
 * 6 double bend.
 */
public interface GameData {

	/**
	 * Level files under /levels/, in play order.
	 */
	String[] levelNames = { "level1.bin", "level2.bin", "level3.bin" };

	/**
	 * Tile index of each kind in each rotation; a traced cell shows the tile 45 further on.
	 */
	int[][] cellTable = { { 0, 0, 0, 0 }, { 1, 1, 1, 1 }, { 2, 2, 2, 2 }, { 3, 4, 3, 4 }, { 5, 6, 5, 6 },
			{ 7, 8, 9, 10 }, { 11, 12, 13, 14 } };

	/**
	 * Channel of each kind on the sides up, right, down, left before rotation; 0 is closed.
	 */
	int[][] rotationTable = { { 0, 0, 0, 0 }, { 1, 0, 1, 0 }, { 1, 0, 1, 0 }, { 1, 0, 1, 0 }, { 1, 2, 1, 2 },
			{ 1, 1, 0, 0 }, { 1, 1, 2, 2 } };
}
