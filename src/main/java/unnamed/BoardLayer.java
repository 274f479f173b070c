package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * Draws the level's grid while a level is shown: each cell's tile from the tile strip, at the
 * assets' origin and cell size.
 */
public class BoardLayer implements Renderable {
	private final GameContext core;
	private final GameState level;
	private final GameAssets assets;

	public BoardLayer(GameContext _core, GameState _level) {
		core = _core;
		level = _level;
		assets = core.getAssets();
	}

	public boolean isActive() {
		int state = core.getState();
		// Drawn while a level is played (103), while its messages are shown (105) and while the
		// game menu is open (106).
		return state == 103 || state == 105 || state == 106;
	}

	public void draw(Graphics g) {
		Image tiles = assets.getImage(1);
		int size = assets.getCellWidth();
		for (int x = 0; x < level.getColumns(); x++) {
			for (int y = 0; y < level.getRows(); y++) {
				// The strip holds square tiles side by side, so tile i starts at x = i * size. For
				// example, tile 3 with 16-pixel cells starts at x = 48.
				g.drawRegion(tiles, level.getCell(x, y).getCellIndex() * size, 0, size, size, Sprite.TRANS_NONE,
						assets.getOriginX() + x * size, assets.getRowOffset() + y * size, Graphics.LEFT | Graphics.TOP);
			}
		}
	}
}
