/*
 * Walks from loading (state 0) through the intro (1) to the main menu (2), checks that a label was
 * drawn, then opens item 1 (state 22) and leaves it again with pound.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;

import org.junit.BeforeClass;
import org.junit.Test;

public class MenuTest {

	@BeforeClass
	public static void start() throws InterruptedException {
		Phone.start();
	}

	@Test
	public void loadingIntroMenuAndInstructions() {
		assertEquals(0, Phone.canvas.screenState);
		Phone.frames(22);
		assertEquals(1, Phone.canvas.screenState);
		Phone.key(Canvas.KEY_NUM5);
		Phone.frames(12);
		assertEquals(2, Phone.canvas.screenState);

		// The first item's label is drawn in white from the glyph sheet.
		int[] row = new int[143 * 14];
		// The strip is read from the off-screen image that Phone.frame paints into; more than 20
		// white pixels count as text.
		Phone.screen.getRGB(row, 0, 143, 18, 64, 143, 14);
		int white = 0;
		for (int i = 0; i < row.length; i++) {
			if ((row[i] & 0xFFFFFF) == 0xFFFFFF) {
				white++;
			}
		}
		assertTrue("menu text drawn: " + white, white > 20);

		Phone.menuItem(1);
		assertEquals(22, Phone.canvas.screenState);
		Phone.keys(Canvas.KEY_NUM8, 3);
		Phone.key(Canvas.KEY_POUND);
		Phone.frame();
		assertEquals(2, Phone.canvas.screenState);
	}
}
