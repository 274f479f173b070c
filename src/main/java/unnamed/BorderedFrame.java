/*
 * Holds a rectangle's geometry and style in public fields that callers may change between draws.
 * drawFrame paints the background, then the border, then the arrows, each only when its flag is
 * set. Afterwards it puts back the Graphics colour it found, so the caller's colour is unchanged.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * A rectangle with an optional background, an optional border and, once set, up and down arrow
 * images on its top and bottom edges.
 */
public class BorderedFrame {
	public int x;
	public int y;
	public int width;
	public int height;
	public int paddingX;
	public int paddingY;
	/**
	 * Inset of the border from the frame's edges.
	 */
	public int borderInset = 2;
	public boolean showBackground;
	public int backgroundColor;
	public boolean showBorder;
	public int borderColor;
	public boolean showArrows;
	public Image arrowUp;
	public Image arrowDown;

	public BorderedFrame(int x, int y, int width, int height, int paddingX, int paddingY, boolean showBackground,
			int backgroundColor, boolean showBorder, int borderColor, boolean showArrows) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
		this.paddingX = paddingX;
		this.paddingY = paddingY;
		this.showBackground = showBackground;
		this.backgroundColor = backgroundColor;
		this.showBorder = showBorder;
		this.borderColor = borderColor;
		this.showArrows = showArrows;
	}

	/**
	 * Setting the images also turns showArrows on, so a frame built with the flag false still
	 * shows arrows once they are given.
	 */
	public void setArrowImages(Image up, Image down) {
		arrowUp = up;
		arrowDown = down;
		showArrows = true;
	}

	public void drawFrame(Graphics g) {
		int color = g.getColor();
		if (showBackground) {
			g.setColor(backgroundColor);
			g.fillRect(x, y, width, height);
		}
		if (showBorder) {
			g.setColor(borderColor);
			// The shift doubles the inset so both sides are inset, and the extra 1 is taken off
			// because drawRect's outline spans width + 1 pixels. For width 100 and inset 2, the
			// outline runs from x + 2 to x + 97.
			g.drawRect(x + borderInset, y + borderInset, width - 1 - (borderInset << 1), height - 1 - (borderInset << 1));
		}
		if (showArrows) {
			// Each arrow is centred on its edge, so half of it lies outside the frame.
			g.drawImage(arrowUp, x + width / 2, y, Graphics.HCENTER | Graphics.VCENTER);
			g.drawImage(arrowDown, x + width / 2, y + height, Graphics.HCENTER | Graphics.VCENTER);
		}
		g.setColor(color);
	}
}
