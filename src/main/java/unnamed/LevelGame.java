/*
 * Runs one pipe-rotation puzzle on a grid of BlockShape cells. Event 101 addressed to recipient 4
 * loads the level named by the LEVEL setting, puts the cursor on the start cell and sends event
 * 103. While the context is in state 103, a key press on the start cell begins tracing the path. A
 * press on an open cell followed by its release turns that cell a quarter. update then moves the
 * path one cell every 600 ms until it reaches the goal or breaks, and finishLevel records the
 * result and sends 105. In context state 105 a key press sends 101 for the next level, or event 2
 * with 2.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.InputStream;

public final class LevelGame implements GameState, FrameUpdatable, GameData, EventListener {
	// shared
	private final GameAssets assets;
	private final GameContext context;

	/**
	 * 1 from a press on an open cell until its release, which turns the cell; 2 while editing; 3
	 * while the path is being traced.
	 */
	private int state;
	/**
	 * Columns and rows, read from the level resource.
	 */
	private int width, height;
	private int levelIndex;
	
	/**
	 * Indexed grid[column][row]; row 0 holds the start and the last row holds the goal.
	 */
	private BlockShape[][] grid;
	/**
	 * Column of the start cell in row 0.
	 */
	private int startX;
	/**
	 * Column the path must reach in the last row to win.
	 */
	private int goalX;

	private int playerX, playerY;
	private boolean moved;
	/**
	 * Set by level start, trace steps and rotation, and cleared on every key release.
	 */
	private boolean dirty;
	private boolean levelComplete;

	/**
	 * Head of the traced path. pathDirection is the side it leaves by: 0 up, 1 right, 2 down, 3
	 * left, and -1 when the current cell had no matching exit.
	 */
	public int pathX = -1;
	public int pathY = -1;
	public int pathDirection = -1;
	public int lastStepTime = 0;

	private InputHandler inputHandler = new InputHandler() {
		// Works only while editing; a move off the grid is refused and returns false, e.g. dx -1
		// from column 0.
		public boolean moveBy(int dx, int dy, int action) {
			boolean result = false;
			if (state == 2) {
				int nx = playerX + dx;
				int ny = playerY + dy;
				if (nx >= 0 && nx < width && ny >= 0 && ny < height) {
					playerX = nx;
					playerY = ny;
					result = true;
					moved = true;
				}
			}
			return result;
		}

		public boolean moveTo(int x, int y, int action) {
			boolean result = false;

			// State 3 is allowed so advancePath can move the cursor along the traced path.
			if (state == 2 || state == 3) {
				if (x >= 0 && x < width && y >= 0 && y < height) {
					playerX = x;
					playerY = y;
					result = true;
					moved = true;

				}
			}

			return result;
		}

		public void onKeyPress(int keyCode) {
			switch (context.getState()) {
			case 103:
				if (state == 2) {

					BlockShape cell = getCell(playerX, playerY);
					// The start cell is checked first, so pressing on it always begins the trace
					// even if it is also an open cell.
					if (playerY == 0 && playerX == startX) {
						startTrace(keyCode);
					} else if (isOpenCell(cell)) {
						selectCell(keyCode);
					}
				}

				break;
			case 105:
				if (isLevelComplete()) {
					// If more levels remain, ask for the next one; otherwise, or after a loss,
					// send event 2 with 2.
					if (levelIndex < levelNames.length - 1) {
						context.sendEvent((byte) 101);
					} else {
						context.sendEvent((byte) 2, (byte) 2);
					}
				} else {
					context.sendEvent((byte) 2, (byte) 2);
				}
				break;
			}

		}

		public void onPointer(int action, int button) {
		}

		public void onRelease(int keyCode) {
			// Cleared before the state check, so every release resets them.
			dirty = false;
			moved = false;
			if (state == 1) {
				rotateCell(keyCode);
			}
		}

	};

	public LevelGame(GameContext _core) {

		context = _core;
		assets = context.getAssets();

		// register for events
		context.addListener(this);

		init();

		// The editing state is set even before event 101 has loaded a level.
		state = 2;
	}

	private void init() {		
	}

	public void update(int input) {
		// advance the traced path every 600 ms
		switch (state) {
		case 3:
			// Example: with lastStepTime 1000 the next step runs at the first tick above 1600.
			if (input - lastStepTime > 600) {
				lastStepTime = input;
				advancePath(input);
			}
			break;
		}
	}

	public InputHandler getInputHandler() {
		return inputHandler;
	}

	public int getState() {
		return state;
	}

	public int getColumns() {
		return width;
	}

	public int getRows() {
		return height;
	}

	public int getStartX() {
		return startX;
	}

	public BlockShape getCell(int x, int y) {
		return grid[x][y];
	}

	public boolean isDirty() {
		return dirty;
	}

	public int getPlayerCol() {
		return playerX;
	}

	public int getPlayerRow() {
		return playerY;
	}

	public int getLevelNumber() {
		return levelIndex + 1;
	}

	public boolean isLevelComplete() {
		return levelComplete;
	}

	public void onMessage(String channel, String value, String extra) {
	}

	public void onEvent(byte recipient, byte event, byte param1, byte param2) {
		if (recipient == 4) {
			switch (event) {
			case 101:
				startLevel();
				break;
			}
		}
		// Event 108 for the same recipient abandons the level as lost.
		if (recipient == 4 && event == 108) {
			finishLevel(false);
		}
	}

	private void startLevel() {
		loadLevel();
		playerX = startX;
		playerY = 0;
		dirty = true;
		levelComplete = false;
		// inform subsystems of state change
		context.sendEvent((byte) 103);

		state = 2;
	}

	private void finishLevel(boolean success) {
		// store state
		levelComplete = success;
		state = 2;

		// Unlocks the next level by storing its one-based number: finishing index 0 (level 1)
		// stores "2". Nothing is stored on the last level.
		if (success && levelIndex < levelNames.length - 1) {
			context.setSetting("LEVEL", String.valueOf(levelIndex + 2));
			context.setSetting("MAX_LEVEL_NUMBER", String.valueOf(levelIndex + 2));

		}

		context.sendEvent((byte) 105);
	}

	private void advancePath(int input) {

		// -1 means the previous cell had no second side matching its entry.
		if (pathDirection == -1) {
			// abandoned
			finishLevel(false);
			return;
		}

		// The goal test runs before moving, so a win is declared one step after the path enters
		// the goal cell.
		if (pathY == height - 1 && pathX == goalX) {
			finishLevel(true);
			return;
		}

		// determine next position
		int nx = pathX, ny = pathY;

		// Missing pipe piece is at opposite side,
		// where we come from
		int missing = 0;

		// Moves one cell in pathDirection and records the entry side of the new cell, which is
		// opposite the move: going down (2) enters through side 0 at the top.
		switch (pathDirection) {

		case 0:
			ny--;
			missing = 2;
			break;
		case 1:
			nx++;
			missing = 3;
			break;
		case 2:
			ny++;
			missing = 0;
			break;
		case 3:
			nx--;
			missing = 1;
			break;
		}

		// still in bounds?
		if (ny >= 0 && ny < height && nx >= 0 && nx < width) {

			// next cell shape
			BlockShape cell = grid[nx][ny];
			int[] channels = cell.getChannels();
			// connection value on the side the path enters
			int channel = channels[missing];

			// 0 means the cell has no opening on the entry side, which ends the level lost below.
			if (channel != 0) {

				// Find the other side with the same connection value
				int next = -1;
				// Takes the first other side carrying the same value; if there is none, next stays
				// -1 and the following step ends the level lost.
				for (int i = 0; i < 4; i++) {
					if (i == missing) {
						continue;
					} else {
						if (channel == channels[i]) {
							next = i;
							break;
						}
					}
				}

				// Mark the cell as traversed
				if (cell.getMode() == 0) {
					cell.setMode(channel);
				} else {
					cell.setMode(3);
				}
				inputHandler.moveTo(nx, ny, input);

				dirty = true;

				pathX = nx;
				pathY = ny;
				pathDirection = next;

				return;
			}
		}

		// If can not move further, the level is lost
		finishLevel(false);
	}

	private boolean isOpenCell(BlockShape cell) {
		int cellType = cell.getKind();

		// Kinds 0, 1, 2 and 4 cannot be selected for turning; any other kind can.
		return !(cellType == 0 || cellType == 1 || cellType == 2 || cellType == 4);
	}

	private void startTrace(int keyCode) {
		// begin tracing the path from the start cell downwards
		state = 3;
		pathX = startX;
		pathY = 0;
		// The trace starts heading down out of the start cell, which is marked mode 1.
		pathDirection = 2;
		getCell(pathX, pathY).setMode(1);
		dirty = true;
	}

	private void rotateCell(int keyCode) {
		// turn the selected cell by a quarter
		state = 2;
		BlockShape item = getCell(playerX, playerY);
		// Rotation cycles from 0 to 3, and 3 wraps to 0.
		item.setRotation((item.getRotation() + 1) % 4);
		dirty = true;
	}

	private void selectCell(int keyCode) {
		state = 1;
	}

	private void loadLevel() {
		String levelNumber = context.getSetting("LEVEL");
		// On the first run, default to level 1 and record it as the highest level reached.
		if (levelNumber == null) {
			levelNumber = "1";
			context.setSetting("LEVEL", levelNumber);
			context.setSetting("MAX_LEVEL_NUMBER", "1");
		}

		try {
			// A value that does not parse falls back to 1. The decrement below makes it
			// zero-based, so "3" loads levelNames[2].
			levelIndex = Integer.parseInt(levelNumber);
		} catch (Exception e) {
			levelIndex = 1;
		}

		--levelIndex;

		String name = "/levels/" + levelNames[levelIndex];
		try {
			// open resource by name (full path from root)
			InputStream in = getClass().getResourceAsStream(name);
			DataInputStream da = new DataInputStream(in);

			// read level from resource
			width = da.readByte();
			height = da.readByte();
			startX = da.readByte();
			goalX = da.readByte();

			// The array is reused when the size matches; every cell is still replaced below.
			if (grid == null || grid.length != width || grid[0] == null || grid[0].length != height) {
				grid = new BlockShape[width][];
				for (int i = 0; i < width; i++) {
					grid[i] = new BlockShape[height];
				}
			}

			for (int x = 0; x < width; x++)
				for (int y = 0; y < height; y++) {
					grid[x][y] = new BlockShape(x, y);
					// read the kind of the level cell
					grid[x][y].setKind(da.readByte());
					// read rotation state of the pipe element
					grid[x][y].setRotation(da.readByte());
				}

			da.close();

		} catch (Exception e) {
			e.printStackTrace();
			context.logError("failed to load level", e);
		}
	}
}
