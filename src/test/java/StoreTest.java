/*
 * Drives the game canvas through the Phone helper to check that a round's score lands in the
 * top-score table and is read back by a freshly built canvas, and that starts past the play count
 * reach other screens and are stored. Both tests share one phone started before the class, so
 * screen state and play counts carry over between them.
 */
import static org.junit.Assert.assertEquals;

import javax.microedition.lcdui.Canvas;

import org.junit.BeforeClass;
import org.junit.Test;

public class StoreTest {

	@BeforeClass
	public static void start() throws InterruptedException {
		Phone.start();
		Phone.toMainMenu();
	}

	@Test
	public void savedTotalShowsInTopScoreAndAfterARestart() {
		Phone.canvas.screenState = 2;
		Phone.playRapidFireAtCentre();
		Phone.key(Canvas.KEY_NUM5);
		assertEquals(13, Phone.canvas.screenState);
		Phone.key(Canvas.KEY_POUND);
		assertEquals(2, Phone.canvas.screenState);
		Phone.menuItem(3);
		assertEquals(24, Phone.canvas.screenState);
		assertEquals(2180, Phone.canvas.topScores[0]);
		assertEquals("A", Phone.canvas.playerNames[0]);
		assertEquals(0, Phone.canvas.topScores[1]);

		// Cleared so that the final assertion proves the new canvas loads the country itself.
		ShootGameMIDlet.playerCountry = null;
		ShootGameCanvas restarted = new ShootGameCanvas();
		assertEquals(2180, restarted.topScores[0]);
		assertEquals("A", restarted.playerNames[0]);
		assertEquals("D", restarted.playerNames[4]);
		assertEquals("austria", ShootGameMIDlet.playerCountry);
	}

	@Test
	public void sixthStartShowsTheTriesAreOver() {
		PlayLimit limit = ShootGameMIDlet.instance.playLimit;
		// Brings the count to four, so the two starts below are the fifth and sixth.
		while (limit.playCount < 4) {
			limit.countPlay();
		}
		Phone.canvas.screenState = 2;
		Phone.menuItem(0);
		assertEquals(27, Phone.canvas.screenState);
		Phone.canvas.screenState = 2;
		Phone.menuItem(0);
		assertEquals(44444, Phone.canvas.screenState);
		// A fresh PlayLimit reads the stored count, showing both starts were saved.
		assertEquals(6, new PlayLimit().playCount);
	}
}
