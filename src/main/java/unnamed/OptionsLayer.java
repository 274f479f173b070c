/*
 * Shows the options screen in state 7 and registers itself as a state-change listener to learn
 * where it was opened from. Each opening records the subsystem and state being left and rebuilds
 * the level entry's label from the LEVEL setting. FIRE on that entry advances the level and saves
 * it, while FIRE on BACK returns to the recorded pair.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Options in state 7: LEVEL n, where FIRE steps n through 1..MAX_LEVEL_NUMBER and stores it as the
 * LEVEL setting, and BACK to the state the screen was opened from.
 */
public class OptionsLayer implements FrameUpdatable, Renderable, EventListener {
    private final InputBuffer inputState;
    private final GameContext gameContext;
    private final OptionMenu optionMenu;
    private final MenuItem levelItem;
    private byte targetState;
    private byte targetSubState;

    public OptionsLayer(GameContext gameContext, InputBuffer inputState) {
        this.inputState = inputState;
        this.gameContext = gameContext;
        this.gameContext.addListener(this);
        int screenWidth = this.gameContext.getDisplay().getScreenWidth();
        int screenHeight = this.gameContext.getDisplay().getScreenHeight();
        optionMenu = new OptionMenu(0, 0, screenWidth, screenHeight, 10, 10, false, 0, false, 0, 16777215,
                this.gameContext.getFont(3));
        optionMenu.addItem(301, 1, "LEVEL 1");
        optionMenu.addItem(302, 2, "BACK");
        // The first item is kept so that FIRE can be matched to it by identity and its text can be
        // rewritten in place.
        levelItem = (MenuItem) optionMenu.items.elementAt(0);
    }

    public boolean isActive() {
        return gameContext.getState() == 7;
    }

    public void draw(Graphics graphics) {
        optionMenu.renderMenu(graphics);
    }

    public void update(int deltaTime) {
        if (isActive()) {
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
                    if (optionMenu.getSelectedItem() == levelItem) {
                        // The level wraps round the maximum. With LEVEL 3 and MAX_LEVEL_NUMBER 3
                        // this gives 3 % 3 + 1 = 1, and with LEVEL 1 it gives 2. Unset settings
                        // read as 1, so with no maximum stored the level stays at 1 % 1 + 1 = 1.
                        int level = readNumber("LEVEL") % readNumber("MAX_LEVEL_NUMBER") + 1;
                        gameContext.setSetting("LEVEL", String.valueOf(level));
                        // The label reads back the value just put into the settings table.
                        showLevel();
                    } else {
                        // Returns to the subsystem and state recorded when this screen was last
                        // opened.
                        gameContext.changeState(targetState, targetSubState);
                    }
            }
        }
    }

    /**
     * In the listener's argument order, the third and fourth arguments are the subsystem and state
     * being left, and they become BACK's destination.
     */
    public void onEvent(byte eventSource, byte targetType, byte targetState, byte subState) {
        // Remembers where BACK leads whenever an event from source 2 opens this screen.
        if (eventSource == 2 && targetType == 7) {
            this.targetState = targetState;
            targetSubState = subState;
            showLevel();
        }
    }

    public void onMessage(String sender, String body, String tag) {
    }

    private void showLevel() {
        levelItem.text = "LEVEL " + readNumber("LEVEL");
        // Items are laid out again after each text change so their placement follows the new
        // label.
        optionMenu.layoutItems();
    }

    /**
     * A setting not yet stored counts as 1, the first level.
     */
    private int readNumber(String name) {
        String value = gameContext.getSetting(name);
        // A stored value that is not a number makes parseInt throw NumberFormatException.
        return value == null ? 1 : Integer.parseInt(value);
    }
}
