package unnamed;

/**
 * Pauses and resumes the game loop.
 */
public interface GameController {

	/**
	 * true stops updates until this is called again with false; the loop thread keeps running.
	 */
	void setSuspended(boolean suspended);
}
