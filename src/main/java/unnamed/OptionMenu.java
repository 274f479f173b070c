/*
 * Draws a selectable list of MenuItems inside a BorderedFrame. Each item keeps its text, its id
 * and a box in frame-relative coordinates that layoutItems computes. The box comes from a
 * vertically spaced, horizontally centred column (layoutMode 1) or from rows that wrap at the
 * inner width (layoutMode 2). renderMenu draws the frame and then the items clipped to the padded
 * area, marking the selected one with a cursor sprite or a two-tone rectangle. Labels use
 * labelFont when set and the BitmapFont otherwise. Layout runs only in addItem or a direct
 * layoutItems call, so changing the mode or font afterwards needs another layoutItems call.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;

public class OptionMenu extends BorderedFrame {
	public Vector items;
	private boolean needsLayout;
	/**
	 * Index of the highlighted item; -1 means none and stops selectNext and selectPrevious. It
	 * starts at 0, so getSelectedItem needs at least one item.
	 */
	public int selectedIndex;
	public int offset;
	public Font labelFont;
	public BitmapFont textRenderer;
	public int textColor;
	/**
	 * Height of one label, always taken from the BitmapFont, even when labelFont draws the text.
	 */
	public int lineHeight;

	// alignment: 1 = centered column, 2 = items flowing in rows
	public int layoutMode = 1;

	// Cursor
	public Sprite cursorSprite;
	public boolean cursorShown;
	public boolean cursorMirrored;
	public int itemPaddingY = 2;
	public int itemPaddingX = 5;
	public int highlightColor = 0xffffff;
	
	
	public OptionMenu(int xPosition, int yPosition, int width, int height, int paddingX, int paddingY,
			boolean showBackground, int backgroundColor, boolean showBorder, int borderColor, int textColor,
			BitmapFont textRenderer) {
		super(xPosition, yPosition, width, height, paddingX, paddingY, showBackground, backgroundColor, showBorder,
				borderColor, false);

		items = new Vector();
		selectedIndex = 0;

		offset = 0;
		this.textRenderer = textRenderer;
		this.textColor = textColor;
		this.lineHeight = this.textRenderer.getCharHeight();
	}

	public void setCursor(Sprite sprite, boolean mirrored) {
		// A null sprite switches drawCursor to the rectangle highlight.
		cursorShown = sprite != null;
		cursorSprite = sprite;
		cursorMirrored = mirrored;
	}

	public MenuItem getSelectedItem() {
		MenuItem selectedItem = null;
		if (selectedIndex != -1) {
			selectedItem = (MenuItem) items.elementAt(selectedIndex);
		}
		return selectedItem;
	}

	public void selectById(int id) {
		// There is no break, so with duplicate ids the last match wins; an unknown id leaves the
		// selection unchanged.
		for (int i = 0, size = items.size(); i < size; i++) {
			if (((MenuItem) items.elementAt(i)).id == id) {
				selectedIndex = i;
			}
		}
	}

	public void selectNext() {
		int size = items.size();
		if (size > 1) {
			if (selectedIndex != -1) {
				// Wraps forward: with 3 items, index 2 goes to 0. With one item or none nothing
				// changes.
				selectedIndex = (selectedIndex + 1) % size;
			}
		}
	}

	public void selectPrevious() {
		int size = items.size();
		if (size > 1) {
			if (selectedIndex != -1) {
				--selectedIndex;
				// Wraps back: with 3 items, index 0 goes to 2.
				selectedIndex = (selectedIndex < 0) ? size - 1 : selectedIndex;
			}
		}
	}

	public void addItem(int id, int index, String labelText) {
		int n = items.size();
		// Finds the insert position: the first i above index gives position i - 1. For index from
		// 0 to size - 2 the item lands at index, and any larger index appends. Example with 3
		// items: index 1 stops at i 2 and inserts at 1, while index 2 appends at 3.
		for (int i = 0, size = items.size(); i < size; ++i) {
			if (i > index) {
				n = i - 1;
				break;
			}
		}
		MenuItem item = new MenuItem();
		item.text = labelText;
		item.id = id;
		items.insertElementAt(item, n);
		
		layoutItems();
	}

	public void renderMenu(Graphics g) {
		drawFrame(g);
		renderItems(g);
	}

	public void renderItems(Graphics g) {
		// save clip
		int cx = g.getClipX();
		int cy = g.getClipY();
		int cw = g.getClipWidth();
		int ch = g.getClipHeight();

		// Clips to the inner area, inside the padding on every side.
		g.setClip(x + paddingX, y + paddingY, width - (paddingX << 1), height - (paddingY << 1));

		int color = g.getColor();
		g.setColor(textColor);

		Font originalFont = null;
		if (labelFont != null) {
			originalFont = g.getFont();
			g.setFont(labelFont);
		}
		// Item coordinates are relative to the frame origin.
		g.translate(x, y);
		for (int i = 0, size = items.size(); i < size; i++) {
			MenuItem item = (MenuItem) items.elementAt(i);

			if (labelFont != null) {
				g.drawString(item.text, item.x, item.y, Graphics.LEFT | Graphics.TOP);
			} else {
				textRenderer.drawText(g, item.text, item.x, item.y, Graphics.LEFT | Graphics.TOP);
			}

			if (i == selectedIndex) {
				// drawCursor translates by the frame origin itself, so the translation is undone
				// around the call to avoid applying it twice.
				g.translate(-x, -y);
				drawCursor(g, item);
				g.translate(x, y);
			}
		}

		g.translate(-x, -y);
		if (originalFont != null) {
			g.setFont(originalFont);
		}
		g.setColor(color);

		g.setClip(cx, cy, cw, ch);
	}

	public void drawCursor(Graphics g, MenuItem item) {
		if (cursorShown) {
			g.translate(x, y);
			// The cursor sits itemPaddingX left of the label and is centred on its height: item.x
			// 50, a sprite 8 wide and padding 5 give cursorX 37.
			int cursorX = item.x - cursorSprite.getWidth() - itemPaddingX;
			int cursorY = item.y + (item.height - cursorSprite.getHeight()) / 2;
			cursorSprite.setPosition(cursorX, cursorY);
			cursorSprite.setTransform(Sprite.TRANS_NONE);
			cursorSprite.paint(g);
			if (cursorMirrored) {
				// A mirrored copy sits the same distance to the right of the label.
				cursorX = item.x + item.width + itemPaddingX;
				cursorSprite.setPosition(cursorX, cursorY);
				cursorSprite.setTransform(Sprite.TRANS_MIRROR);
				cursorSprite.paint(g);
			}
			g.translate(-x, -y);
		} else {
			int color = g.getColor();
			g.setColor(highlightColor);
			g.translate(x, y);
			// Outer rectangle in highlightColor, itemPaddingX and itemPaddingY outside the label.
			g.drawRect(item.x - itemPaddingX, item.y - itemPaddingY, item.width + (itemPaddingX << 1) + 1,
					item.height + (itemPaddingY << 1) + 1);
			int darken = 1;
			// Halves each channel for the inner line: 0xffffff becomes 0x7f7f7f. Shifts bind
			// looser than +, so red is shifted right 17 and back left 16.
			g.setColor((((highlightColor & 0x00ff0000) >> 16 + darken) << 16)
					| (((highlightColor & 0x0000ff00) >> 8 + darken)) << 8
					| (((highlightColor & 0x000000ff) >> darken)));
			// Inner rectangle one pixel inside the outer one on each side.
			g.drawRect(item.x - itemPaddingX + 1, item.y - itemPaddingY + 1, item.width + (itemPaddingX << 1) - 1,
					item.height + (itemPaddingY << 1) - 1);
			g.translate(-x, -y);
			g.setColor(color);
		}
	}

	public void layoutItems() {
		if (layoutMode == 1) {
			int itemCount = items.size();

			int innerHeight = height - 2 * paddingY;
			needsLayout = true;
			// Spreads the items with equal gaps. Example: inner height 100, 3 items and lineHeight
			// 10 give gap 17. That exceeds lineHeight, so gap becomes 10 and top 25, centring the
			// block at y = paddingY + 25, 45 and 65.
			int gap = (innerHeight - itemCount * lineHeight) / (itemCount + 1);
			int top = gap;
			if (gap > lineHeight) {
				gap = lineHeight;
				top = (innerHeight - itemCount * lineHeight - (itemCount - 1) * lineHeight) / 2;
			}
			// Half the full frame width, not the inner width, so padding does not shift the
			// centre.
			int centerX = (width / 2);

			for (int i = 0; i < itemCount; i++) {
				MenuItem item = (MenuItem) items.elementAt(i);
				item.y = paddingY + top + (lineHeight * i) + (gap * i);
				if (labelFont != null) {
					item.width = labelFont.stringWidth(item.text);
				} else {
					item.width = textRenderer.getStringWidth(item.text);
				}
				item.x = centerX - (item.width / 2);
				item.height = lineHeight;
			}
		} else if (layoutMode == 2) {
			int curX = 0;
			int x = paddingX + itemPaddingX;
			int y = paddingY + itemPaddingY;
			for (int i = 0, itemCount = items.size(); i < itemCount; i++) {
				MenuItem item = (MenuItem) items.elementAt(i);
				item.height = lineHeight;

				if (labelFont != null) {
					item.width = labelFont.stringWidth(item.text);
				} else {
					item.width = textRenderer.getStringWidth(item.text);
				}

				// line break
				if (x + item.width + itemPaddingX > width - paddingX) {
					x = paddingX + itemPaddingX;
					// A row advances by lineHeight plus itemPaddingY above and below.
					y += lineHeight + itemPaddingY + itemPaddingY;
				}
				item.y = y;
				item.x = x;
				x += item.width + itemPaddingX + itemPaddingX;
			}
		}
	}

}
