package unnamed;

/**
 * Service started when a game starts and stopped when its messages are shown.
 */
public interface Lifecycle {

	/**
	 * GameContext.startGame calls this, and any exception passes on to its caller.
	 */
	void start() throws Exception;

	void stop() throws Exception;
}
