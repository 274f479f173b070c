/*
 * Lifecycle and event listener that does nothing: the constructor, start, stop and both callbacks
 * are empty, and the context is ignored.
 */
package unnamed;

public final class NoOpLifecycle implements Lifecycle, EventListener {

	public NoOpLifecycle(GameContext context) {
	}

	public void start() throws Exception {

	}

	public void stop() throws Exception {

	}

	public void onMessage(String channel, String value, String extra) {
	}

	public void onEvent(byte recipient, byte event, byte param1, byte param2) {
	}

}
