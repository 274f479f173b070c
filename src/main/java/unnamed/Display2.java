/*
 * Exposes screen size, per-tick key and pointer polling, refresh, key repeat and double-tap
 * timing, and showing an LCDUI Screen.
 */
package unnamed;

import javax.microedition.lcdui.Screen;

/**
 * Screen and key access.
 */
public interface Display2
{
	int getScreenWidth();

	int getScreenHeight();
	
	int getKeyAction(int time);

	int[] getPointerState(int time);

	boolean hasPointerEvents();

	void refresh();

	void setRepeatRate(int repeatRate);

	void setDoubleTapTime(int time);
	
	void show(Screen _displayable);
}
