/*
 * Draws monospaced text from one image strip whose glyphs sit side by side in a single row of
 * charsPerRow equal cells. Loading reads the image, divides its width into cells and scans the
 * pixels for a baseline. drawString then maps each character to a cell and copies that region.
 * Flag bits add a one-pixel slant, a doubled bold stroke or an underline.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class BitmapFont {
    /**
     * Bit 1 draws each glyph again one pixel to the right, bit 2 shifts the top half of each glyph
     * one pixel right, and bit 4 underlines two pixels below the baseline.
     */
    public int flags;

    public int spacing;

    public int baseline;

    public int charHeight;

    public int charWidth;

    /**
     * Colour of the image's top-left pixel, set by detectBaseline; every pixel of that colour
     * counts as empty.
     */
    public int backgroundColor;

    public Image image;

    public int firstChar;

    public int charsPerRow;

    public static BitmapFont load(String resourcePath, int flags, int spacing, int firstChar, int charsPerRow) {
        Image image;

        try {
            image = Image.createImage(resourcePath);
        } catch (Throwable e) {
            e.printStackTrace();
            throw new IllegalArgumentException("Could not locate font: " + resourcePath + " : " + e);
        }

        return new BitmapFont(image, flags, spacing, firstChar, charsPerRow);
    }

    
    public BitmapFont(Image image, int flags, int spacing, int firstChar, int charsPerRow) {
        this.image = image;
        this.flags = flags;
        this.spacing = spacing;
        this.firstChar = firstChar;
        this.charsPerRow = charsPerRow;

        try {
            this.charHeight = this.image.getHeight();
            // A charsPerRow of 0 throws ArithmeticException here, which is then reported as an
            // invalid font.
            this.charWidth = this.image.getWidth() / charsPerRow;
            this.baseline = detectBaseline();
        } catch (Throwable e) {
            e.printStackTrace();
            throw new IllegalArgumentException("Specified font is invalid: " + e);
        }
    }

    /**
     * Chooses the lower-half row with the most non-background pixels and takes it as the baseline.
     * On a tie the upper row wins, since only a strictly larger count replaces it. If no
     * lower-half row has any ink, the result is charHeight.
     */
    private int detectBaseline() {
        int bestRow = this.charHeight;
        int bestCount = 0;
        int width = this.image.getWidth();
        int[] rgbData = new int[width];

        // Reads only the pixel at (0,0) into rgbData[0].
        image.getRGB(rgbData, 0, 1, 0, 0, 1, 1);
        this.backgroundColor = rgbData[0];

        for (int row = this.charHeight / 2; row < this.charHeight; row++) {
            int pixelCount = 0;

            image.getRGB(rgbData, 0, width, 0, row, width, 1);

            for (int col = 0; col < width; col++) {
                if (rgbData[col] != this.backgroundColor) {
                    pixelCount++;
                }
            }

            if (pixelCount > bestCount) {
                bestCount = pixelCount;
                bestRow = row;
            }
        }

        return bestRow;
    }

    public int getCharHeight() {
        return this.charHeight;
    }

    public int getStringWidth(String text) {
        return text.length() * this.charWidth;
    }

    /**
     * Glyphs are monospaced, so only the length matters; text and offset do not change the result.
     */
    public int getRangeWidth(String text, int offset, int length) {
        return length * this.charWidth;
    }

    public void drawText(Graphics g, String text, int x, int y, int anchor) {
        drawString(g, text, x, y, anchor);
    }

    
    public void drawString(Graphics graphics, String text, int x, int y, int anchor) {
        int start_x = x;
        int start_y = y;

        if ((anchor & Graphics.RIGHT) != 0) {
            start_x -= getStringWidth(text);
        } else if ((anchor & Graphics.HCENTER) != 0) {
            start_x -= getStringWidth(text) / 2;
        }

        // Any other vertical anchor, BASELINE included, leaves y as the top edge.
        if ((anchor & Graphics.BOTTOM) != 0) {
            start_y -= this.charHeight;
        } else if ((anchor & Graphics.VCENTER) != 0) {
            start_y -= this.charHeight / 2;
        }
        // The position is now the text's top-left corner, so the glyphs are drawn from there.
        anchor = Graphics.TOP | Graphics.LEFT;

        int halfCellHeight = this.charHeight >> 1;
        // Every glyph is drawn one pixel below the computed top.
        int adjusted_y = start_y + 1;

        int len = text.length();
        
        for (int i = 0; i < len; i++) {
        	
            char c = text.charAt(i);
			// Example with firstChar 32 and 96 cells: 'A' (65) gives 33, so srcX is 33*charWidth.
			// Characters below firstChar give 0 and use the first cell.
			int charCode = c - this.firstChar;
            // Characters outside the font's range wrap around into it
            char c1 = (char) (((charCode > 0) ? charCode : 0) % this.charsPerRow + this.firstChar);
            int srcX = this.charWidth * (c1 - this.firstChar);

            if ((this.flags & 2) != 0) {
                int srcY = 0;

                // Slanted mode draws the top half one pixel right of the bottom half, giving an
                // italic look.
                graphics.drawRegion(this.image, srcX, srcY, this.charWidth, halfCellHeight, 0, start_x + 1, adjusted_y, anchor);

                srcY += halfCellHeight;

                graphics.drawRegion(this.image, srcX, srcY, this.charWidth, halfCellHeight, 0, start_x, adjusted_y + halfCellHeight, anchor);

                if ((this.flags & 1) != 0) {
                    srcY = 0;

                    graphics.drawRegion(this.image, srcX, srcY, this.charWidth, halfCellHeight, 0, start_x + 2, adjusted_y, anchor);

                    srcY += halfCellHeight;

                    graphics.drawRegion(this.image, srcX, srcY, this.charWidth, halfCellHeight, 0, start_x + 1, adjusted_y + halfCellHeight, anchor);
                }
            } else {
                try {
                   graphics.drawRegion(this.image, srcX, 0, this.charWidth, this.charHeight, 0, start_x, adjusted_y, anchor);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if ((this.flags & 1) != 0) {
                    // Bold draws the same cell again one pixel to the right.
                    graphics.drawRegion(this.image, srcX, 0, this.charWidth, this.charHeight, 0, start_x + 1, adjusted_y, anchor);
                }
            }
            
            if ((this.flags & 4) != 0) {
            	
                graphics.drawLine(start_x, adjusted_y + this.baseline + 2, start_x + this.charWidth, adjusted_y + this.baseline + 2);
            }
            
            start_x += this.charWidth;
            
        }
    }
}
