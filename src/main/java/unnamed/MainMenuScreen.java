/*
 * Shows the main menu while the context is in state 2. Each loop step advances the cursor sprite
 * and takes one pending key, which moves the selection or, on FIRE, switches the context to the
 * chosen entry's subsystem and state. The menu fills the screen with 10-pixel padding and white
 * text in font style 3. It has no background or border and uses the animated sprite as its cursor.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Main menu in state 2, with START, OPTIONS, HELP, ABOUT and EXIT entries.
 */
public class MainMenuScreen implements FrameUpdatable, Renderable {
    private final InputBuffer inputState;
    private final GameContext gameContext;
    private final OptionMenu optionMenu;
    private final AnimatedSprite animatedSprite;

    public MainMenuScreen(GameContext gameContext, InputBuffer inputState) {
        this.inputState = inputState;
        this.gameContext = gameContext;
        GameAssets assets = this.gameContext.getAssets();
        int screenWidth = this.gameContext.getDisplay().getScreenWidth();
        int screenHeight = this.gameContext.getDisplay().getScreenHeight();
        animatedSprite = assets.createSprite(0);
        optionMenu = new OptionMenu(0, 0, screenWidth, screenHeight, 10, 10, false, 0, false, 0, 16777215,
                this.gameContext.getFont(3));
        optionMenu.setCursor(animatedSprite, true);
        optionMenu.setArrowImages(assets.getImage(3), assets.getImage(4));
        optionMenu.addItem(101, 1, "START");
        optionMenu.addItem(102, 2, "OPTIONS");
        optionMenu.addItem(103, 3, "HELP");
        optionMenu.addItem(104, 4, "ABOUT");
        optionMenu.addItem(105, 5, "EXIT");
    }

    public boolean isActive() {
        return gameContext.getState() == 2;
    }

    public void draw(Graphics graphics) {
        optionMenu.renderMenu(graphics);
    }

    public void update(int deltaTime) {
        // The guard keeps this screen from animating or consuming keys outside state 2.
        if (isActive()) {
            animatedSprite.update(deltaTime);
            // takePendingKey consumes the key, so each press acts once. The values of Canvas UP
            // and LEFT both move up, RIGHT and DOWN move down, and FIRE activates; any other value
            // is ignored.
            switch (inputState.takePendingKey()) {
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

    /**
     * START switches to subsystem 4 in state 101. OPTIONS, HELP and ABOUT switch to states 7, 8
     * and 10 of subsystem 2. EXIT switches to state 3 of subsystem 2, which changeState treats as
     * ending the program.
     */
    private void activateSelected() {
        switch (optionMenu.getSelectedItem().id) {
            case 101:
                gameContext.changeState((byte) 4, (byte) 101);
                break;
            case 102:
                gameContext.changeState((byte) 2, (byte) 7);
                break;
            case 103:
                gameContext.changeState((byte) 2, (byte) 8);
                break;
            case 104:
                gameContext.changeState((byte) 2, (byte) 10);
                break;
            case 105:
                gameContext.changeState((byte) 2, (byte) 3);
        }
    }
}
