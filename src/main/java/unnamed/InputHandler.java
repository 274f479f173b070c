/*
 * Callbacks for cursor moves, pointer actions, and key press and release.
 */
package unnamed;

public interface InputHandler
{
	boolean moveBy(int dx, int dy, int action);

	boolean moveTo(int x, int y, int action);

	void onKeyPress(int keyCode);

	void onPointer(int action, int button);

	void onRelease(int keyCode);
}
