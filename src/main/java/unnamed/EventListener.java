package unnamed;

/**
 * Told of every state change: the new subsystem and state, then the old ones.
 */
public interface EventListener {

	void onEvent(byte recipient, byte event, byte param1, byte param2);

	void onMessage(String channel, String value, String extra);
}
