/*
 * Checks rules of single classes away from the menus: layer order in DisplayList, selection
 * wrapping in OptionMenu, anchor placement in BitmapFont and channel turning in BlockShape. The
 * layer helper builds Renderables that append their name to a log when drawn, so the log shows
 * which layers were drawn and in what order.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.Test;

public class RulesTest {

	private static Renderable layer(final StringBuffer log, final String name, final boolean active) {
		return new Renderable() {
			public boolean isActive() {
				return active;
			}

			public void draw(Graphics g) {
				log.append(name);
			}
		};
	}

	@Test
	public void displayListDrawsActiveLayersLastAddedFirst() {
		Emulator.midlet();
		StringBuffer log = new StringBuffer();
		DisplayList list = new DisplayList();
		list.addLayer(layer(log, "a", true));
		list.addLayer(layer(log, "b", false));
		list.addLayer(layer(log, "c", true));
		list.render(Image.createImage(10, 10).getGraphics(), 0, 0);
		// The layers c and a are drawn in reverse order of adding, and inactive b is skipped,
		// which gives "ca".
		assertEquals("ca", log.toString());
	}

	@Test
	public void optionMenuSelectionWrapsBothWays() {
		OptionMenu menu = new OptionMenu(0, 0, 100, 100, 5, 5, false, 0, false, 0, 0, Emulator.context().getFont(3));
		menu.addItem(1, 1, "ONE");
		menu.addItem(2, 2, "TWO");
		menu.addItem(3, 3, "THREE");
		// The first item starts out selected, so selectPrevious wraps to THREE, and selectNext
		// from there wraps to ONE.
		menu.selectPrevious();
		assertEquals(3, menu.getSelectedItem().id);
		menu.selectNext();
		assertEquals(1, menu.getSelectedItem().id);
		menu.selectNext();
		assertEquals(2, menu.getSelectedItem().id);
	}

	@Test
	public void fontMovesTextByItsAnchorOnce() {
		Emulator.midlet();
		// An all-white 8 by 4 glyph image makes the drawn A show up as a white block on the black
		// target.
		int[] glyphs = new int[8 * 4];
		for (int i = 0; i < glyphs.length; i++) {
			glyphs[i] = 0xFFFFFFFF;
		}
		BitmapFont font = new BitmapFont(Image.createRGBImage(glyphs, 8, 4, false), 0, 0, 'A', 2);
		Image target = Image.createImage(10, 10);
		Graphics g = target.getGraphics();
		g.setColor(0);
		g.fillRect(0, 0, 10, 10);
		font.drawString(g, "A", 10, 10, Graphics.RIGHT | Graphics.BOTTOM);
		int[] row = new int[10];
		// Row 8 lies inside the block placed from (6,6) to (9,9), so column 5 must stay black and
		// column 6 must turn white. Shifting by the anchor twice would move the block to columns 2
		// to 5.
		target.getRGB(row, 0, 10, 0, 8, 10, 1);
		assertEquals(0, row[5] & 0xFFFFFF);
		assertEquals(0xFFFFFF, row[6] & 0xFFFFFF);
	}

	@Test
	public void blockShapeTurnsRightOncePerRotation() {
		BlockShape bend = new BlockShape(0, 0);
		bend.setKind(5);
		bend.setRotation(1);
		assertArrayEquals(new int[] { 0, 1, 1, 0 }, bend.getChannels());
		// Rotations 1 and 3 differ by two right turns, which carry each open channel to the
		// opposite side, so 0,1,1,0 becomes 1,0,0,1.
		bend.setRotation(3);
		assertArrayEquals(new int[] { 1, 0, 0, 1 }, bend.getChannels());
	}
}
