package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * A layer that draws itself while active.
 */
public interface Renderable {

	/**
	 * Most of the shown layers decide this from the context's current state.
	 */
	boolean isActive();

	void draw(Graphics g);
}
