/*
 * Renderable unit with a reset, timed update, stop and finished check.
 */
package unnamed;

public interface Subsystem extends Renderable {

	void reset();
	
	boolean isFinished();

	void stop();

	void update(long time);
}
