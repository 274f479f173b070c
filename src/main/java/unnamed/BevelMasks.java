/*
 * Builds ARGB pixel arrays, width wide and width/2 rows tall, each holding a filled triangle in
 * colorValue on a transparent background.
 */
package unnamed;

public class BevelMasks {
    public static int[] createBevelMask(int width, int colorValue) {
        int halfWidth = width / 2;
        int[] mask = new int[width * halfWidth];
        for (int x = 0; x < width; x++) {
            for (int y = 0; y < halfWidth; y++) {
                if (x < halfWidth) {
                    // For width 8, row 0 fills only x=4 and row 3 fills x=1..7, so the triangle
                    // points up. For a 24-bit colour, subtracting 2^24 makes the top byte 0xFF,
                    // which is opaque.
                    mask[x + y * width] = x >= halfWidth - y ? colorValue - 16777216 : 0;
                } else {
                    mask[x + y * width] = x - halfWidth <= y ? colorValue - 16777216 : 0;
                }
            }
        }

        return mask;
    }

    public static int[] createInverseBevelMask(int width, int colorValue) {
        int halfWidth = width / 2;
        int[] mask = new int[width * halfWidth];
        for (int x = 0; x < width; x++) {
            for (int y = 0; y < halfWidth; y++) {
                if (x < halfWidth) {
                    // For width 8, row 0 fills x=1..7 and row 3 only x=4, so the triangle points
                    // down.
                    mask[x + y * width] = x > y ? colorValue - 16777216 : 0;
                } else {
                    mask[x + y * width] = x - halfWidth < halfWidth - y ? colorValue - 16777216 : 0;
                }
            }
        }

        return mask;
    }
}
