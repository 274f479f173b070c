/*
 * Shows a centred menu with OPTIONS, HELP and STOP while the context is in state 106, and turns
 * key actions into state changes. Each active update animates the cursor sprite and polls one key
 * action from the display. Up and left codes move the selection back, right and down move it
 * forward, and fire activates the selected item. A key with no game action (-1) leaves through
 * changeState(4, 103).
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public class MainMenu implements FrameUpdatable, Renderable, EventListener {
    private final GameState player;
    private final Display2 inputCanvas;
    private final GameContext gameContext;
    private final GameAssets levelMap;
    private OptionMenu optionMenu;
    private AnimatedSprite animatedSprite;

    public MainMenu(GameContext gameContext, GameState player) {
        this.player = player;
        this.gameContext = gameContext;
        levelMap = this.gameContext.getAssets();
        inputCanvas = this.gameContext.getDisplay();
        this.gameContext.addListener(this);
        int screenHeight = this.gameContext.getDisplay().getScreenHeight();
        int screenWidth = this.gameContext.getDisplay().getScreenWidth();
        animatedSprite = this.gameContext.getAssets().createSprite(0);
        BitmapFont font = this.gameContext.getFont(3);
        // Leaves room for eight lines of text.
        int menuHeight = font.getCharHeight() * 8;
        // Fitted to the widest entry plus two cursor widths and 20 pixels, capped at screen width
        // minus 2.
        int menuWidth = Math.min(screenWidth - 2, font.getStringWidth("OPTIONS") + animatedSprite.getWidth() * 2 + 20);
        // Centred on the screen: for a 176-pixel-wide screen and a 100-pixel-wide menu, x is 38.
        optionMenu = new OptionMenu((screenWidth - menuWidth) / 2, (screenHeight - menuHeight) / 2, menuWidth, menuHeight, 10, 10, true, 16777215, true, 0, 262399, font);
        optionMenu.borderInset = 0;
        optionMenu.setCursor(animatedSprite, true);
        optionMenu.setArrowImages(levelMap.getImage(3), levelMap.getImage(4));
        optionMenu.addItem(102, 1, "OPTIONS");
        optionMenu.addItem(103, 2, "HELP");
        optionMenu.addItem(104, 3, "STOP");
        optionMenu.selectById(101);
    }

    public boolean isActive() {
        return gameContext.getState() == 106;
    }

    public void draw(Graphics graphics) {
        optionMenu.renderMenu(graphics);
    }

    public void update(int deltaTime) {
        if (isActive()) {
            animatedSprite.update(deltaTime);
            int action = inputCanvas.getKeyAction(deltaTime);
            switch (action) {
                // MainCanvas reports -1 for a key that has no game action.
                case -1:
                    gameContext.changeState((byte) 4, (byte) 103);
                    break;
                case 1:
                case 2:
                    optionMenu.selectPrevious();
                    break;
                case 5:
                case 6:
                    optionMenu.selectNext();
                    break;
                case 8:
                    activateSelected();
            }
        }
    }

    public void onEvent(byte eventSource, byte targetType, byte targetState, byte subState) {
        // Sub-states 7 and 8 are the ones activateSelected passes for OPTIONS and HELP. On such an
        // event, or on sub-state 3, the menu leaves through changeState(4, 103), the same call the
        // -1 key makes.
        if (eventSource == 4 && targetType == 106 && targetState == 2 && (subState == 8 || subState == 7 || subState == 3)) {
            gameContext.changeState((byte) 4, (byte) 103);
        }
    }

    public void onMessage(String sender, String body, String tag) {
    }

    private void activateSelected() {
        // With nothing selected, fire does nothing.
        MenuItem selected = optionMenu.getSelectedItem();

        if (selected != null) {
            // These ids match the ones given to addItem in the constructor.
            switch (selected.id) {
                case 102:
                    gameContext.changeState((byte) 2, (byte) 7);
                    break;
                case 103:
                    gameContext.changeState((byte) 2, (byte) 8);
                    break;
                case 104:
                    gameContext.changeState((byte) 4, (byte) 108);
            }
        }
    }
}
