import java.io.IOException;
import java.io.InputStream;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Builds the glyph sheets of GameStyles.textRenderer. The .fnt file holds the cell size ("w h") on
 * its first line, then the sheet's characters, 32 a line. Each colour pair gives one sheet: the
 * device font's glyph in the first colour over a one-pixel shadow in the second, on a transparent
 * background.
 */
public class FontLoader {

	public static void loadFont(String path, int[][] colorPairs) throws IOException {
		InputStream in = FontLoader.class.getResourceAsStream(path);
		if (in == null) {
			throw new IOException(new StringBuffer("no font ").append(path).toString());
		}
		StringBuffer text = new StringBuffer();
		int c;
		while ((c = in.read()) != -1) {
			if (c != '\r') {
				text.append((char) c);
			}
		}
		in.close();
		String file = text.toString();
		int lineEnd = file.indexOf('\n');
		String size = file.substring(0, lineEnd).trim();
		int width = Integer.parseInt(size.substring(0, size.indexOf(' ')));
		int height = Integer.parseInt(size.substring(size.indexOf(' ') + 1).trim());
		StringBuffer chars = new StringBuffer();
		while (lineEnd + 1 < file.length()) {
			int next = file.indexOf('\n', lineEnd + 1);
			if (next < 0) {
				next = file.length();
			}
			chars.append(file.substring(lineEnd + 1, next));
			lineEnd = next;
		}

		BitmapFont font = GameStyles.textRenderer;
		Font deviceFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
		font.chars = chars.toString();
		font.glyphWidth = width;
		font.glyphHeight = height;
		font.advances = new int[font.chars.length()];
		for (int i = 0; i < font.advances.length; i++) {
			font.advances[i] = Math.min(width, deviceFont.charWidth(font.chars.charAt(i)) + 1);
		}
		int rows = (font.chars.length() + 31) / 32;
		font.sheets = new Image[colorPairs.length];
		for (int p = 0; p < colorPairs.length; p++) {
			// The background must differ from both colours, so that it alone turns transparent.
			int background = (colorPairs[p][0] == 0 || colorPairs[p][1] == 0) ? 0xFFFFFF : 0;
			Image sheet = Image.createImage(32 * width, rows * height);
			Graphics g = sheet.getGraphics();
			g.setColor(background);
			g.fillRect(0, 0, 32 * width, rows * height);
			g.setFont(deviceFont);
			for (int i = 0; i < font.chars.length(); i++) {
				int x = (i % 32) * width;
				int y = (i / 32) * height;
				g.setClip(x, y, width, height);
				g.setColor(colorPairs[p][1]);
				g.drawChar(font.chars.charAt(i), x + 1, y + 1, Graphics.LEFT | Graphics.TOP);
				g.setColor(colorPairs[p][0]);
				g.drawChar(font.chars.charAt(i), x, y, Graphics.LEFT | Graphics.TOP);
			}
			int[] rgb = new int[32 * width * rows * height];
			sheet.getRGB(rgb, 0, 32 * width, 0, 0, 32 * width, rows * height);
			for (int i = 0; i < rgb.length; i++) {
				if ((rgb[i] & 0xFFFFFF) == background) {
					rgb[i] = 0;
				}
			}
			font.sheets[p] = Image.createRGBImage(rgb, 32 * width, rows * height, true);
		}
		font.setStyle(GameStyles.plainStyle);
	}
}
