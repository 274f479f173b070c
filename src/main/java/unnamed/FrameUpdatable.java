package unnamed;

/**
 * A screen that is updated once a loop step with the loop's running time in milliseconds.
 */
public interface FrameUpdatable {

	/**
	 * time is a running total, not the time since the last call.
	 */
	void update(int time);
}
