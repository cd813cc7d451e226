import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * White text in the device font, for the name-entry keys, the scorecard list and the game screen.
 */
public class TextDrawer {
	static Font headerStyle = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD,
			Font.SIZE_MEDIUM);
	static Font normalStyle = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN,
			Font.SIZE_SMALL);

	public static void drawText(Graphics g, String s, int x, int y,
			int anchor, Font style) {
		g.setFont(style);
		g.setColor(255, 255, 255);
		g.drawString(s, x, y, anchor == 0 ? Graphics.TOP | Graphics.LEFT : anchor);
	}

	/**
	 * drawText on a box of the given colour.
	 */
	public static void drawLabel(Graphics g, String s, int x, int y,
			int anchor, int color, Font style) {
		int width = style.stringWidth(s) + 4;
		int left = x - 2;
		if ((anchor & Graphics.HCENTER) != 0) {
			left = x - width / 2;
		} else if ((anchor & Graphics.RIGHT) != 0) {
			left = x - width + 2;
		}
		g.setColor(color);
		g.fillRect(left, y, width, style.getHeight());
		drawText(g, s, x, y, anchor, style);
	}
}
