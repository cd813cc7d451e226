/*
 * Draws a string one glyph at a time by clipping to a single cell and then drawing the whole sheet
 * shifted so that the wanted cell lands at x, y. stringWidth sums each character's advance, and
 * drawString uses it to honour HCENTER and RIGHT anchors. A character missing from chars takes
 * advances[0] and draws nothing. setStyle needs sheets filled first.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Draws text from glyph sheets: one sheet a style, cells of glyphWidth x glyphHeight, 32 cells to a
 * row in the order of chars.
 */
public class BitmapFont {
	Graphics graphics;
	int glyphWidth;
	int glyphHeight;
	Image glyphSheet;
	Image[] sheets;
	String chars;
	int[] advances;

	public void setStyle(int style) {
		this.glyphSheet = this.sheets[style];
	}

	public int stringWidth(String s) {
		int width = 0;
		for (int i = 0; i < s.length(); i++) {
			int cell = this.chars.indexOf(s.charAt(i));
			width += cell < 0 ? this.advances[0] : this.advances[cell];
		}
		return width;
	}

	public void drawString(Graphics g, String s, int x, int y, int anchor) {
		this.graphics = g;
		if ((anchor & Graphics.HCENTER) != 0) {
			x -= stringWidth(s) / 2;
		} else if ((anchor & Graphics.RIGHT) != 0) {
			x -= stringWidth(s);
		}
		// Each glyph's setClip replaces the caller's clip, so the clip is saved here and put back
		// after the loop.
		int clipX = g.getClipX();
		int clipY = g.getClipY();
		int clipWidth = g.getClipWidth();
		int clipHeight = g.getClipHeight();
		for (int i = 0; i < s.length(); i++) {
			int cell = this.chars.indexOf(s.charAt(i));
			if (cell < 0) {
				x += this.advances[0];
				continue;
			}
			g.setClip(x, y, this.glyphWidth, this.glyphHeight);
			// For example, cell 35 is column 3, row 1, so the sheet goes to (x − 3·glyphWidth, y −
			// glyphHeight), which puts that cell's top-left on (x, y).
			g.drawImage(this.glyphSheet, x - (cell % 32) * this.glyphWidth, y
					- (cell / 32) * this.glyphHeight, Graphics.LEFT | Graphics.TOP);
			x += this.advances[cell];
		}
		g.setClip(clipX, clipY, clipWidth, clipHeight);
	}
}
