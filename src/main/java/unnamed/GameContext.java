package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordStore;

/**
 * Joins the screens: owns the canvas, the assets, the settings and the subsystems (2 the menus, 4
 * the game), runs the loop and tells the listeners of every state change.
 */
public class GameContext implements GameController, Renderable, Runnable {
	private static final String SETTINGS_STORE = "settings";

	private final MIDlet midlet;
	private final MainCanvas canvas;
	private final GameAssets assets;
	private final Lifecycle lifecycle;
	/**
	 * Indexed by subsystem number. Only slots 2 and 4 are filled, so changeState to any other
	 * number throws.
	 */
	final Subsystem[] subsystems = new Subsystem[5];
	private final Vector listeners = new Vector();
	private final BitmapFont[] fonts = new BitmapFont[8];
	private final Hashtable settings = new Hashtable();
	/**
	 * Package access so that tests can read which subsystem runs.
	 */
	byte subsystem;
	private byte state;
	/**
	 * Volatile because these are written from MIDlet callbacks and the tests, and read by the loop
	 * thread.
	 */
	private volatile boolean running;
	private volatile boolean suspended;

	public GameContext(MIDlet _midlet) {
		midlet = _midlet;
		canvas = new MainCanvas(this, Display.getDisplay(midlet), this);
		assets = new GameAssets(canvas);
		NoOpLifecycle noOp = new NoOpLifecycle(this);
		lifecycle = noOp;
		// The lifecycle also hears every state change, starting with the first one below.
		addListener(noOp);
		loadSettings();

		subsystems[2] = new GameLoop(this, canvas);
		subsystems[4] = new PlayLoop(this, canvas);
		// This is the first change, so listeners hear an old subsystem of 0 and an old state of 0.
		changeState((byte) 2, (byte) 1);
		canvas.show(null);
	}

	public void start() {
		running = true;
		new Thread(this).start();
	}

	/**
	 * Ends the loop and drops the screens of every subsystem.
	 */
	public void stop() {
		running = false;
		subsystems[2].stop();
		subsystems[4].stop();
	}

	public void run() {
		while (running) {
			if (!suspended) {
				// The current subsystem runs about every 50 ms plus its own time. While suspended,
				// nothing is updated, but the loop keeps polling.
				subsystems[subsystem].update(System.currentTimeMillis());
			}
			try {
				// An interrupt only cuts one sleep short; only clearing running ends the loop.
				Thread.sleep(50);
			} catch (InterruptedException e) {
			}
		}
	}

	public void setSuspended(boolean _suspended) {
		suspended = _suspended;
	}

	public boolean isActive() {
		return true;
	}

	public void draw(Graphics g) {
		subsystems[subsystem].draw(g);
	}

	public int getState() {
		return state;
	}

	/**
	 * Switches to the subsystem, resetting it first when it has no screens, sets the state and
	 * tells every listener; state 3 of subsystem 2 ends the program.
	 */
	public void changeState(byte sub, byte newState) {
		if (subsystems[sub].isFinished()) {
			subsystems[sub].reset();
		}
		// The old values are read before the fields change, so listeners get both pairs.
		byte oldSub = subsystem;
		byte oldState = state;
		subsystem = sub;
		state = newState;

		// Listeners may add or remove themselves while being told.
		EventListener[] targets = new EventListener[listeners.size()];
		listeners.copyInto(targets);
		for (int i = 0; i < targets.length; i++) {
			targets[i].onEvent(sub, newState, oldSub, oldState);
		}

		// The program exits only after every listener has heard state 3.
		if (sub == 2 && newState == 3) {
			stop();
			midlet.notifyDestroyed();
		}
	}

	public void sendEvent(byte sub, byte newState) {
		changeState(sub, newState);
	}

	public void sendEvent(byte newState) {
		changeState(subsystem, newState);
	}

	public void addListener(EventListener listener) {
		listeners.addElement(listener);
	}

	public void removeListener(EventListener listener) {
		listeners.removeElement(listener);
	}

	public Display2 getDisplay() {
		return canvas;
	}

	public GameAssets getAssets() {
		return assets;
	}

	/**
	 * One font a style flag value (1 bold, 2 slanted, 4 underlined), all cut from one strip.
	 */
	public BitmapFont getFont(int flags) {
		// flags indexes an 8-slot cache, so it must be 0 to 7. Each font is loaded on first use.
		if (fonts[flags] == null) {
			fonts[flags] = BitmapFont.load("/images/font.png", flags, 0, ' ', 64);
		}
		return fonts[flags];
	}

	public String getSetting(String name) {
		return (String) settings.get(name);
	}

	/**
	 * Keeps the value and writes all settings as one record, so they outlive a restart.
	 */
	public void setSetting(String name, String value) {
		// The whole table is rewritten on each call. A store error is logged, and the value then
		// lives in memory only.
		settings.put(name, value);
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			DataOutputStream out = new DataOutputStream(bytes);
			for (Enumeration keys = settings.keys(); keys.hasMoreElements();) {
				String key = (String) keys.nextElement();
				out.writeUTF(key);
				out.writeUTF((String) settings.get(key));
			}
			byte[] data = bytes.toByteArray();
			RecordStore store = RecordStore.openRecordStore(SETTINGS_STORE, true);
			// The store holds a single record. In a new store the first record added gets id 1.
			if (store.getNumRecords() == 0) {
				store.addRecord(data, 0, data.length);
			} else {
				store.setRecord(1, data, 0, data.length);
			}
			store.closeRecordStore();
		} catch (Exception e) {
			logError("failed to save settings", e);
		}
	}

	private void loadSettings() {
		try {
			RecordStore store = RecordStore.openRecordStore(SETTINGS_STORE, true);
			if (store.getNumRecords() > 0) {
				DataInputStream in = new DataInputStream(new ByteArrayInputStream(store.getRecord(1)));
				// Pairs are read until the record is used up. A broken record stops at the error,
				// and the pairs read so far are kept.
				while (in.available() > 0) {
					settings.put(in.readUTF(), in.readUTF());
				}
			}
			store.closeRecordStore();
		} catch (Exception e) {
			logError("failed to load settings", e);
		}
	}

	public void logError(String message, Exception e) {
		System.err.println(message + ": " + e);
	}

	public void startGame() throws Exception {
		lifecycle.start();
	}

	public void finishMessages() throws Exception {
		lifecycle.stop();
	}
}
