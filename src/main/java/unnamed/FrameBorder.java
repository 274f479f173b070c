/*
 * update converts the player's grid column and row into pixel coordinates using the level map's
 * origin and cell size, and draw paints at the stored position. update moves the position only
 * while isActive holds, but draw checks only the player's state, so it paints at whatever position
 * update last stored.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Draws three-pixel corner brackets around the player's cell while the level is edited (state 2).
 */
public class FrameBorder implements FrameUpdatable, Renderable {
    private final GameState player;
    private final GameAssets levelMap;
    private final GameContext gameContext;
    private int cursorX;
    private int cursorY;
    private int originX;
    private int originY;
    private int cellWidth;
    private int cellHeight;
    /**
     * A third of the cell size; each bracket arm runs this far from its corner.
     */
    private int cornerWidth;
    private int cornerHeight;

    public FrameBorder(GameContext gameContext, GameState player) {
        this.gameContext = gameContext;
        this.player = player;
        levelMap = this.gameContext.getAssets();
        originX = this.gameContext.getAssets().getOriginX();
        originY = this.gameContext.getAssets().getRowOffset();
        cellWidth = levelMap.getCellWidth();
        cellHeight = levelMap.getCellHeight();
        cornerWidth = levelMap.getCellWidth() / 3;
        cornerHeight = levelMap.getCellHeight() / 3;
    }
    public void draw(Graphics graphics) {
        if (this.player.getState() == 2) {
            int oldColor = graphics.getColor();
            graphics.translate(cursorX, cursorY-1);
            // Three nested passes, each inset one pixel further: black outside, 15658734 in the
            // middle and black inside, giving a bracket three pixels thick.
            for (int i = 0; i < 3; i++) {
                switch (i) {
                    case 0:
                        graphics.setColor(0);
                        break;
                    case 1:
                        graphics.setColor(15658734);
                        break;
                    case 2:
                        graphics.setColor(0);
                }

                // Each pass draws two arms at each of the four corners. For a 12x12 cell, pass 0
                // draws the top-left arms from (0,0) to (4,0) and to (0,4).
                graphics.drawLine(i, i, cornerWidth, i);
                graphics.drawLine(i, i, i, cornerHeight);
                graphics.drawLine(i, cellHeight - i, i, cellHeight - cornerHeight);
                graphics.drawLine(i, cellHeight - i, cornerWidth, cellHeight - i);
                graphics.drawLine(cellWidth - i, i, cellWidth - cornerWidth, i);
                graphics.drawLine(cellWidth - i, i, cellWidth - i, cornerHeight);
                graphics.drawLine(cellWidth - i, cellHeight - i, cellWidth - cornerWidth, cellHeight - i);
                graphics.drawLine(cellWidth - i, cellHeight - i, cellWidth - i, cellHeight - cornerHeight);
            }

            // Undoes the translation exactly, so later drawing is not shifted.
            graphics.translate(-cursorX, -cursorY+1);
            graphics.setColor(oldColor);
        }
    }

    public boolean isActive() {
        // Only tracks the player while state is 103 and the level is edited.
        return gameContext.getState() == 103 && player.getState() == 2;
    }

    public void update(int deltaTime) {
        if (isActive()) {
            // Example: column 2, cell width 12 and originX 5 give 2*12+5-1 = 28. Together with the
            // -1 on y in draw, the bracket sits one pixel left of and above the cell's grid
            // position.
            cursorX = player.getPlayerCol() * cellWidth + originX - 1;
            cursorY = player.getPlayerRow() * cellHeight + originY;
        }
    }
}
