/*
 * Shows a centred block of end-of-level text while the context is in state 105, then reports back
 * once. The first active update fills the list from the player's result, and draw paints it and
 * records that it has been shown. The next update then calls finishMessages a single time. Leaving
 * the state clears the list and both flags for the next visit.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public class MessageList implements FrameUpdatable, Renderable {
    private final GameState player;
    private final Display2 inputCanvas;
    private final GameAssets levelMap;
    private final GameContext gameContext;
    private final BitmapFont font;
    private Vector messages;
    private int screenWidth;
    private int screenHeight;
    private boolean endActionDone;
    private boolean messagesDrawn;

     public MessageList(GameContext gameContext, GameState player) {
        this.player = player;
        this.gameContext = gameContext;
        levelMap = this.gameContext.getAssets();
        inputCanvas = this.gameContext.getDisplay();
        messages = new Vector();
        screenWidth = this.gameContext.getDisplay().getScreenWidth();
        screenHeight = this.gameContext.getDisplay().getScreenHeight();
        font = this.gameContext.getFont(5);
    }

    
    public boolean isActive() {
        return gameContext.getState() == 105;
    }

    public void draw(Graphics graphics) {
        // Lines are centered vertically as one block.
        int y = (screenHeight - font.getCharHeight() * messages.size()) / 2;
        int size = messages.size();

        for (int i = 0; i < size; i++) {
            String message = messages.elementAt(i).toString();
            int width = font.getStringWidth(message);
            // Horizontal centring uses the level map's display width, not screenWidth.
            int x = (levelMap.getDisplayWidth() - width) / 2;

            font.drawText(graphics, message, x, y, Graphics.TOP | Graphics.LEFT);
            y += font.getCharHeight();
        }

        if (messages.size() > 0) {
            // Set only once text has actually been drawn, so finishMessages cannot run before
            // anything is on screen.
            messagesDrawn = true;
        }
    }

    public void update(int deltaTime) {
        if (isActive()) {
            if (messages.size() == 0) {
                int level = player.getLevelNumber();

                // A completed level selects the level-completed texts; otherwise the game is over.
                if (!player.isLevelComplete())
                	 {
                    messages.addElement("GAME OVER");
                } else if (level < GameData.levelNames.length) {
                    messages.addElement("LEVEL " + level);
                    messages.addElement("COMPLETED");
                } else {
                    messages.addElement("CONGRATULATIONS!");
                    messages.addElement("ALL LEVELS COMPLETED!");
                }
            }

            if (messagesDrawn && !endActionDone)
            {
                try {
                    gameContext.finishMessages();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Set even when finishMessages threw, so the call is not retried while the state
                // lasts.
                endActionDone = true;
            }
        } else if (messages.size() > 0) {
            // Clearing here lets the next visit rebuild the texts from the new result.
            messages.removeAllElements();
            endActionDone = false;
            messagesDrawn = false;
        }
    }
}
