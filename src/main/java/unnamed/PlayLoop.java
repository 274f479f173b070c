package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * Owns the game's screens: while a level is played or its messages shown it polls a key and hands
 * it to the level, then it updates every screen in order and refreshes the display.
 */
public class PlayLoop implements Subsystem {
	private final GameContext core;
	private final Display2 display;
	private final DisplayList layers;
	private final Vector updatables;
	GameState level;
	private long startTime;

	public PlayLoop(GameContext _core, Display2 display) {
		core = _core;
		this.display = display;
		updatables = new Vector(6);
		layers = new DisplayList();
		startTime = System.currentTimeMillis();
	}

	public boolean isActive() {
		return true;
	}

	public void draw(Graphics g) {
		layers.render(g, 0, 0);
	}

	public void update(long time) {
		// Time since construction, cut to int, so it wraps after about 24.8 days of running.
		int input = (int) (time - startTime);
		int state = core.getState();
		// Keys reach the level only in states 103 and 105; in other states this loop reads none.
		if (state == 103 || state == 105) {
			handleKey(state, display.getKeyAction(input), level.getInputHandler(), input);
		}

		// Screens are updated in the order they were added, with the level first.
		for (int i = 0; i < updatables.size(); i++) {
			((FrameUpdatable) updatables.elementAt(i)).update(input);
		}

		display.refresh();
	}

	/**
	 * Arrows move the cursor and an unmapped key opens the menu while playing; FIRE is pressed and
	 * released in both states.
	 */
	private void handleKey(int state, int key, InputHandler handler, int input) {
		if (key == 8) {
			// FIRE delivers a press and a release in the same step.
			handler.onKeyPress(key);
			handler.onRelease(key);
		} else if (state == 103) {
			switch (key) {
			case 1:
				handler.moveBy(0, -1, input);
				break;
			case 6:
				handler.moveBy(0, 1, input);
				break;
			case 2:
				handler.moveBy(-1, 0, input);
				break;
			case 5:
				handler.moveBy(1, 0, input);
				break;
			// -1 is an unmapped key. It opens the game menu, state 106.
			case -1:
				core.changeState((byte) 4, (byte) 106);
			}
		}
	}

	/**
	 * Builds a new level and its screens. GameContext calls this only when isFinished is true, so
	 * the lists start empty.
	 */
	public void reset() {
		LevelGame game = new LevelGame(core);
		level = game;
		SplashScreen splash = new SplashScreen(core, game);
		FrameBorder border = new FrameBorder(core, game);
		MessageList messages = new MessageList(core, game);
		MainMenu menu = new MainMenu(core, game);

		// the board is added last, so it is drawn first, below the rest
		layers.addLayer(splash);
		layers.addLayer(border);
		layers.addLayer(messages);
		layers.addLayer(menu);
		layers.addLayer(new BoardLayer(core, game));

		updatables.addElement(game);
		updatables.addElement(splash);
		updatables.addElement(border);
		updatables.addElement(messages);
		updatables.addElement(menu);
	}

	public void stop() {
		layers.clearLayers();
		updatables.removeAllElements();
	}

	/**
	 * No screens means the loop was stopped or never started, so GameContext resets it before
	 * entering.
	 */
	public boolean isFinished() {
		return updatables.size() == 0;
	}
}
