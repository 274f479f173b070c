package unnamed;

import javax.microedition.midlet.MIDlet;

/**
 * The start: creates the GameContext and runs its loop while the MIDlet is active.
 */
public class GameMIDlet extends MIDlet {
	GameContext context;

	protected void startApp() {
		// startApp also runs after pauseApp, so the context is built once and only resumed
		// afterwards.
		if (context == null) {
			context = new GameContext(this);
			context.start();
		} else {
			context.setSuspended(false);
		}
	}

	protected void pauseApp() {
		context.setSuspended(true);
	}

	protected void destroyApp(boolean unconditional) {
		context.stop();
	}
}
