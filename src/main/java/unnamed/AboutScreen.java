/*
 * Shows a full-screen scrolling text panel with a logo sprite and a single BACK item while the
 * context's state equals screenState. onEvent records where BACK leads. Each active update
 * animates the logo and consumes one pending key from the shared input buffer, and draw renders
 * the panel. The public constructor uses state 10 and a fixed version line as the text.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public class AboutScreen implements FrameUpdatable, Renderable, EventListener {
    private final InputBuffer inputState;
    private final GameContext gameContext;
    private final ScrollableTextPanel menu;
    /**
     * Set only by onEvent. Until a matching event arrives, both stay 0, so BACK would change to
     * state 0, sub-state 0.
     */
    private byte targetState;
    private byte targetSubState;
    private AnimatedSprite logoSprite;
    private final int screenState;

    public AboutScreen(GameContext gameContext, InputBuffer inputState) {
        this(gameContext, inputState, 10, "V1.0 ACME GAMES, 2005");
    }

    /**
     * A text screen shown in screenState; HelpScreen is one with other text.
     */
    protected AboutScreen(GameContext gameContext, InputBuffer inputState, int screenState, String text) {
        this.screenState = screenState;
        this.inputState = inputState;
        this.gameContext = gameContext;
        this.gameContext.addListener(this);
        int screenHeight = this.gameContext.getDisplay().getScreenHeight();
        int screenWidth = this.gameContext.getDisplay().getScreenWidth();
        menu = new ScrollableTextPanel(0, 0, screenWidth, screenHeight,
				0, 3, false, 0, false, 0, 0, this.gameContext.getFont(1),
				16777215, this.gameContext.getFont(5));
        menu.addItem(201,0,"BACK");
        menu.setText(text);
        logoSprite = this.gameContext.getAssets().createSprite(0);
        menu.setSprite(logoSprite, true);
        menu.fitToText();
    }

    public boolean isActive() {
        return gameContext.getState() == screenState;
    }

    public void draw(Graphics graphics) {
        menu.renderMenu(graphics);
    }

    public void update(int deltaTime) {
        if (isActive()) {
            logoSprite.update(deltaTime);
            // The key is taken only while this screen is active, so keys meant for other screens
            // stay in the buffer. takePendingKey consumes it, so each press scrolls or leaves
            // once.
            int pendingKey = inputState.takePendingKey();
            switch (pendingKey) {
                case 1:
                case 2:
                    menu.scrollUp();
                    break;
                case 5:
                case 6:
                    menu.scrollDown();
                    break;
                case 8:
                    // Goes to the state and sub-state last stored by onEvent; no other key leaves
                    // this screen.
                    gameContext.changeState(targetState, targetSubState);
            }
        }
    }

    public void onEvent(byte eventSource, byte targetType, byte targetState, byte subState) {
        // Remembers where BACK leads whenever an event from source 2 opens this screen.
        if (eventSource == 2 && targetType == screenState) {
            this.targetState = targetState;
            targetSubState = subState;
        }
    }

    public void onMessage(String sender, String body, String tag) {
    }
}
