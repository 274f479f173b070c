/*
 * Runs the menu screens as one subsystem. Each update turns the system time into a tick counted
 * from construction, polls the display for a key action and pointer state, and stores them in a
 * shared InputBuffer. It then updates every registered object in order with that tick and
 * refreshes the display. reset builds a new InputBuffer and five screens, adding the screens to a
 * DisplayList that draw renders and to the update list behind the buffer; stop empties both. reset
 * must run before the first update, because the buffer is only created there.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public class GameLoop implements Subsystem {
	private final GameContext core;
	private final Display2 display;
	private final DisplayList layers;

	/**
	 * Everything updated each frame, in insertion order; its size doubles as the finished flag.
	 */
	private final Vector renderables;

	private InputBuffer inputBuffer;

	/**
	 * Set once at construction and not by reset, so ticks keep rising across resets.
	 */
	private long startTime;

	public GameLoop(GameContext _core, Display2 display) {
		core = _core;
		this.display = display;

		renderables = new Vector(10);

		// create layers
		layers = new DisplayList();

		// reference time for the ticks
		startTime = System.currentTimeMillis();
	}

	public void draw(Graphics g) {
		layers.render(g, 0, 0);
	}

	public boolean isActive() {
		return true;
	}

	public void update(long time) {
		// Example: 15000 ms after construction the tick is 15000; the int cast holds about 24 days
		// of running before it wraps.
		int input = (int) (time - startTime);
		sendKey(display.getKeyAction(input), input, time);
		// Send the pointer position and double-tap flag
		sendValues(display.getPointerState(input), input, time);

		// The screens run after the new key and pointer state are stored, so each sees this
		// frame's input.
		for (int i = 0; i < renderables.size(); i++) {
			((FrameUpdatable) renderables.elementAt(i)).update(input);
		}

		display.refresh();
	}

	public void reset() {
		createSubsystems();
	}

	public void stop() {
		layers.clearLayers();
		renderables.removeAllElements();
	}

	public boolean isFinished() {
		// True while no screen is registered: before the first reset and after stop.
		return renderables.size() == 0;
	}

	private void createSubsystems() {
		// Clearing first keeps a repeated reset from registering a second set of screens.
		layers.clearLayers();
		renderables.removeAllElements();

		// input processor is constructed first and shared by the screens
		inputBuffer = new InputBuffer(core);

		MainMenuScreen mainMenu = new MainMenuScreen(core, inputBuffer);

		OptionsLayer options = new OptionsLayer(core, inputBuffer);

		HelpOverlay helpOverlay = new HelpOverlay(core, inputBuffer);

		HelpScreen helpScreen = new HelpScreen(core, inputBuffer);
		AboutScreen about = new AboutScreen(core, inputBuffer);

		layers.addLayer(mainMenu);
		layers.addLayer(options);
		layers.addLayer(helpOverlay);
		layers.addLayer(helpScreen);
		layers.addLayer(about);

		// input handler is ticked first
		renderables.addElement(inputBuffer);

		renderables.addElement(mainMenu);
		renderables.addElement(options);
		renderables.addElement(helpOverlay);
		renderables.addElement(helpScreen);
		renderables.addElement(about);
	}

	private void sendKey(int key, int tick, long sysTick) {
		// Replaces the pending key every frame, so a key that no screen takes is overwritten by
		// the next poll.
		inputBuffer.setPendingKey(key, tick, sysTick);
	}

	private void sendValues(int[] values, int tick, long sysTick) {
		// A null pointer state leaves the previous values in the buffer.
		if (values != null) {
			inputBuffer.setValues(values, tick, sysTick);
		}
	}
}
