/*
 * Shows a centred help image while the game context is in state 1. It asks to return by sending
 * event 2, either on a key action of 1, 2, 5, 6 or 8 or once 15 seconds have passed. The image
 * loads on the first draw, which draws nothing that frame, and loading also centres it and
 * restarts the timeout. A later event with param1 2 and param2 1 drops the image and unregisters
 * the listener.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class HelpOverlay implements FrameUpdatable, Renderable, EventListener {

	private final InputBuffer inputBuffer;
	private final GameContext core;
	private final int timeoutMs = 15000;
	private Image image;
	private int offsetX, offsetY;
	/**
	 * Tick of the first active update after the load; 0 means not yet recorded. Example: firstTick
	 * 2000 ends the overlay at tick 17001, since 15001 > 15000.
	 */
	private int firstTick;

	public HelpOverlay(GameContext _core, InputBuffer _input) {
		inputBuffer = _input;

		core = _core;

		// register for events
		core.addListener(this);
	}

	public boolean isActive() {
		return core.getState() == 1;
	}

	public void draw(Graphics g) {
		if (image != null) {
			g.drawRegion(image, 0, 0, image.getWidth(), image.getHeight(), 0, offsetX, offsetY,
					Graphics.LEFT | Graphics.TOP);
		} else {
			loadImage();
		}
	}

	public void update(int input) {
		// only do input if currently in active state
		if (isActive()) {
			// check input and dispatch action
			if (firstTick == 0) {
				firstTick = input;
			} else if (input - firstTick > timeoutMs) {
				goBack();
				return;
			}

			// Taking the key clears it in the shared InputBuffer, so screens updated after this
			// one in the same frame find no pending key.
			switch (inputBuffer.takePendingKey()) {
			case 1:
			case 2:
			case 5:
			case 6:
			case 8: {
				goBack();
			}
				break;

			}
		}
	}

	private void goBack() {
		core.sendEvent((byte) 2);
	}

	public void onEvent(byte recipient, byte event, byte param1, byte param2) {
		if (param1 == 2 && param2 == 1) {
			// dispose resources for the help image layer
			image = null;
			// unsubscribe listener
			core.removeListener(this);
		}
	}

	public void onMessage(String channel, String value, String extra) {
	}

	private void loadImage() {

		try {
			image = Image.createImage("/images/navig.png");
		} catch (Exception e) {
			e.printStackTrace();
			core.logError("", e);
		}

		// Centres the image: a 240-pixel-wide screen and a 200-pixel-wide image give offsetX 20.
		offsetX = (core.getDisplay().getScreenWidth() - image.getWidth()) / 2;
		offsetY = (core.getDisplay().getScreenHeight() - image.getHeight()) / 2;

		// reset the timeout
		firstTick = 0;

	}

}
