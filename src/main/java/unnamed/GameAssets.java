package unnamed;

import javax.microedition.lcdui.Image;

/**
 * Images and the board's placement: square cells the size of the tile strip's height, the grid in
 * the middle of the screen.
 */
public class GameAssets {
	/**
	 * Columns and rows of every level.
	 */
	public static final int COLUMNS = 6;
	public static final int ROWS = 7;
	private static final int ARROW_WIDTH = 10;
	private static final String[] IMAGE_NAMES = { "/images/sprite.png", "/images/tiles.png" };

	/**
	 * Filled lazily. Slot 2 has no loader, so asking for it throws IllegalArgumentException.
	 */
	private final Image[] images = new Image[5];
	private final int displayWidth;
	private final int cellSize;
	private final int originX;
	private final int rowOffset;

	public GameAssets(Display2 display) {
		displayWidth = display.getScreenWidth();
		// The tile strip is loaded at once, because the cell size and the grid's placement all
		// follow from its height.
		cellSize = getImage(1).getHeight();
		// For example, a 240-wide screen and 32-pixel cells give (240 - 192) / 2 = 24. A board
		// wider than the screen gives a negative origin.
		originX = (displayWidth - COLUMNS * cellSize) / 2;
		rowOffset = (display.getScreenHeight() - ROWS * cellSize) / 2;
	}

	/**
	 * 0 the cursor/logo sprite strip, 1 the tile strip, 3 and 4 the up and down arrows.
	 */
	public Image getImage(int index) {
		if (images[index] == null) {
			if (index == 3) {
				// The arrows are built in code, ARROW_WIDTH wide and half as high, with alpha.
				images[index] = Image.createRGBImage(BevelMasks.createBevelMask(ARROW_WIDTH, 0xffffff),
						ARROW_WIDTH, ARROW_WIDTH / 2, true);
			} else if (index == 4) {
				images[index] = Image.createRGBImage(BevelMasks.createInverseBevelMask(ARROW_WIDTH, 0xffffff),
						ARROW_WIDTH, ARROW_WIDTH / 2, true);
			} else {
				try {
					images[index] = Image.createImage(IMAGE_NAMES[index]);
				} catch (Exception e) {
					// Load failures become unchecked, so callers need no try block.
					throw new IllegalArgumentException("Could not load image " + index + ": " + e);
				}
			}
		}
		return images[index];
	}

	/**
	 * A sprite of square frames cut from the strip, looping through all of them.
	 */
	public AnimatedSprite createSprite(int index) {
		Image strip = getImage(index);
		// Frames are squares of the strip's height. For example, a 96 by 32 strip gives three
		// frames, each shown for 150 ms in a loop.
		AnimatedSprite sprite = new AnimatedSprite(strip, strip.getHeight(), strip.getHeight());
		int[] frames = new int[sprite.getRawFrameCount()];
		for (int i = 0; i < frames.length; i++) {
			frames[i] = i;
		}
		sprite.setAnimation(new FrameSequence(frames, 150, true));
		return sprite;
	}

	public int getDisplayWidth() {
		return displayWidth;
	}

	public int getOriginX() {
		return originX;
	}

	public int getRowOffset() {
		return rowOffset;
	}

	public int getCellWidth() {
		return cellSize;
	}

	public int getCellHeight() {
		return cellSize;
	}
}
