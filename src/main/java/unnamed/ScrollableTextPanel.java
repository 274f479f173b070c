package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * A menu that shows a sprite, then a body of wrapped text that scrolls a line at a time, then its
 * items.
 */
public class ScrollableTextPanel extends OptionMenu {
	private final int bodyColor;
	private final BitmapFont bodyFont;
	private final Vector lines = new Vector();
	private AnimatedSprite sprite;
	private boolean spriteCentered;
	private int firstLine;
	private int visibleLines;
	private int textY;

	public ScrollableTextPanel(int xPosition, int yPosition, int width, int height, int paddingX, int paddingY,
			boolean showBackground, int backgroundColor, boolean showBorder, int borderColor, int textColor,
			BitmapFont textRenderer, int bodyColor, BitmapFont bodyFont) {
		super(xPosition, yPosition, width, height, paddingX, paddingY, showBackground, backgroundColor, showBorder,
				borderColor, textColor, textRenderer);
		this.bodyColor = bodyColor;
		this.bodyFont = bodyFont;
	}

	/**
	 * Breaks the text into lines at spaces and newlines so that each fits the inner width.
	 */
	public void setText(String text) {
		lines.removeAllElements();
		firstLine = 0;
		// paddingX applies on both sides.
		int innerWidth = width - (paddingX << 1);
		String line = "";
		int start = 0;
		// The <= lets a last empty word through. A trailing newline therefore ends in an empty
		// line, and empty text gives one empty line.
		while (start <= text.length()) {
			int end = start;
			while (end < text.length() && text.charAt(end) != ' ' && text.charAt(end) != '\n') {
				end++;
			}
			String word = text.substring(start, end);
			// Consecutive spaces give empty words, which keep the extra spaces in the line.
			String joined = line.length() == 0 ? word : line + " " + word;
			// A word wider than the line on its own is never split; it takes a line by itself and
			// overflows.
			if (line.length() > 0 && bodyFont.getStringWidth(joined) > innerWidth) {
				lines.addElement(line);
				joined = word;
			}
			line = joined;
			if (end == text.length() || text.charAt(end) == '\n') {
				lines.addElement(line);
				line = "";
			}
			start = end + 1;
		}
	}

	public void setSprite(AnimatedSprite sprite, boolean centered) {
		this.sprite = sprite;
		spriteCentered = centered;
	}

	/**
	 * Places the text below the sprite and the items below the text, showing as many lines as
	 * leave room for the items.
	 */
	public void fitToText() {
		// When a sprite is set, its height plus one item gap comes above the text.
		textY = paddingY + (sprite == null ? 0 : sprite.getHeight() + itemPaddingY);
		int itemsHeight = items.size() * (lineHeight + itemPaddingY);
		// For example, height 200, paddingY 10, no sprite, two items of 12 + 4 and an 8-pixel font
		// give (200 - 10 - 10 - 32) / 8 = 18 lines.
		int room = (height - paddingY - textY - itemsHeight) / bodyFont.getCharHeight();
		// Clamped to 0 when the items alone overflow the frame.
		visibleLines = Math.max(0, Math.min(lines.size(), room));
		int itemY = textY + visibleLines * bodyFont.getCharHeight() + itemPaddingY;
		for (int i = 0; i < items.size(); i++) {
			((MenuItem) items.elementAt(i)).y = itemY + i * (lineHeight + itemPaddingY);
		}
	}

	public void scrollUp() {
		if (firstLine > 0) {
			firstLine--;
		}
	}

	public void scrollDown() {
		// Call fitToText after setText and before drawing. visibleLines is set only there, and a
		// stale value can exceed a new, shorter text.
		if (firstLine + visibleLines < lines.size()) {
			firstLine++;
		}
	}

	public void renderMenu(Graphics g) {
		drawFrame(g);
		if (sprite != null) {
			sprite.setPosition(x + (spriteCentered ? (width - sprite.getWidth()) / 2 : paddingX), y + paddingY);
			sprite.paint(g);
		}
		int color = g.getColor();
		g.setColor(bodyColor);
		for (int i = 0; i < visibleLines; i++) {
			// Lines are centred across the whole width, not the padded area.
			String line = (String) lines.elementAt(firstLine + i);
			bodyFont.drawText(g, line, x + (width - bodyFont.getStringWidth(line)) / 2,
					y + textY + i * bodyFont.getCharHeight(), Graphics.LEFT | Graphics.TOP);
		}
		g.setColor(color);
		renderItems(g);
	}
}
