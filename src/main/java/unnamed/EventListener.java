package unnamed;

/**
 * Told of every state change: the new subsystem and state, then the old ones.
 */
public interface EventListener {

	void onEvent(byte subsystem, byte state, byte oldSubsystem, byte oldState);

	/**
	 * A message on a named channel, separate from state changes.
	 */
	void onMessage(String channel, String value, String extra);
}
