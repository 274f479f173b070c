/*
 * Shows "STARTING..." centred while the game context is in state 101 and then hands over to the
 * game. Once the text has been drawn, the next update calls core.startGame once. After that, event
 * 4 with 103 is sent on key action 8, or on every update once more than 800 ms have passed since
 * the first active update. Leaving state 101 after the start clears the flags, so the splash runs
 * again the next time.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public class SplashScreen implements FrameUpdatable, Renderable {
	private final GameState eventSink;
	private final Display2 display;
	private final GameContext core;
	private final GameAssets commands;
	private final BitmapFont label;
	private int screenWidth;
	private int screenHeight;

	private boolean done;
	private boolean shown;
	private int firstTick;

	public SplashScreen(GameContext _core, GameState _eventSink) {
		eventSink = _eventSink;
		core = _core;

		commands = core.getAssets();

		display = core.getDisplay();
		screenWidth = core.getDisplay().getScreenWidth();
		screenHeight = core.getDisplay().getScreenHeight();

		label = core.getFont(5);
	}

	public boolean isActive() {
		return core.getState() == 101;
	}

	public void draw(Graphics g) {
		String text = "STARTING...";
		int x = (screenWidth - label.getStringWidth(text)) / 2;
		// Centres a band two character heights tall on the screen.
		int y = (screenHeight - 2 * label.getCharHeight()) / 2;

		g.translate(x, y);
		label.drawText(g, text, 0, 0, Graphics.LEFT | Graphics.TOP);

		g.translate(-x, -y);
		shown = true;
	}

	public void update(int input) {
		if (isActive()) {

			if (firstTick == 0) {
				firstTick = input;
			}
			// startGame waits for draw to set shown, so the text has been drawn before the game
			// starts.
			if (shown) {
				if (!done) {
					try {
						core.startGame();
					} catch (Exception e) {
						e.printStackTrace();
					}
					// Set even when startGame throws, so the start is not retried while the state
					// lasts.
					done = true;
				}

				// check input and dispatch action
				switch (display.getKeyAction(input)) {

				case 8:
					core.sendEvent((byte) 4, (byte) 103);
					break;
				}
				if (input - firstTick > 800) {
					core.sendEvent((byte) 4, (byte) 103);
				}
			}
		} else {
			if (done) {
				done = false;
				shown = false;
				firstTick = 0;
			}
		}
	}

}
