/*
 * Plays rounds through Phone on the one GameScreen shared by every test. @Before only puts the
 * canvas back on the main menu, so each test starts its own game through Phone.startGame.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

public class GameScreenTest {
	static GameScreen game;

	@BeforeClass
	public static void start() throws InterruptedException {
		Phone.start();
		Phone.toMainMenu();
		game = ShootGameMIDlet.gameScreen;
	}

	@Before
	public void mainMenu() {
		ShootGameMIDlet.activeScreen = 1;
		Phone.canvas.screenState = 2;
	}

	@Test
	public void sniperShotQuickPlayEndsOnTheScoreboard() {
		Phone.startGame(false, false);
		// Nine Sniper Shot shots leave the round open; the tenth brings hitCount to 10, and
		// endRound switches to canvas state 14.
		Phone.keys(Canvas.KEY_NUM5, 9);
		assertEquals(2, ShootGameMIDlet.activeScreen);
		Phone.key(Canvas.KEY_NUM5);
		Phone.frame();
		assertEquals(14, Phone.canvas.screenState);
		assertEquals(1, game.roundScores.size());
		assertTrue(game.tournamentOver);
		assertEquals(9, Phone.canvas.playerEntries.size());
		assertTrue(Phone.canvas.playerEntries.contains("A,austria"));
		Phone.key(Canvas.KEY_NUM5);
		assertEquals("quick play goes to the submit prompt", 13, Phone.canvas.screenState);
	}

	@Test
	public void rapidFireSeriesRunOutOfTime() {
		Phone.startGame(true, false);
		// Four series of 8 s, 60 ms a frame, none of their shots fired.
		Phone.frames(3 * 134);
		assertEquals(2, ShootGameMIDlet.activeScreen);
		// Each series ends on its 134th frame, the first at which timeLeft is 0 or below: 8000 −
		// 134 × 60 = −40.
		Phone.frames(134);
		assertEquals(14, Phone.canvas.screenState);
		assertEquals("0", game.roundScores.elementAt(0));
	}

	@Test
	public void pauseAndContinueKeepTheShotsFired() {
		Phone.startGame(false, false);
		Phone.keys(Canvas.KEY_NUM5, 3);
		// Pound leaves for canvas state 4 without touching roundState, so continuing skips
		// beginRound.
		Phone.key(Canvas.KEY_POUND);
		assertEquals(4, Phone.canvas.screenState);
		assertEquals(1, ShootGameMIDlet.activeScreen);
		Phone.key(Canvas.KEY_NUM5);
		assertEquals(2, ShootGameMIDlet.activeScreen);
		// Three shots before the pause and seven after make ten, which ends the round only if the
		// pause kept hitCount.
		Phone.keys(Canvas.KEY_NUM5, 7);
		Phone.frame();
		assertEquals(14, Phone.canvas.screenState);
	}

	@Test
	public void tournamentGoesOnToARoundWithShorterSeries() {
		Phone.startGame(true, true);
		// A tournament round is two series of five, so ten shots end round 1 with tournamentOver
		// false.
		Phone.keys(Canvas.KEY_NUM5, 10);
		Phone.frame();
		assertEquals(14, Phone.canvas.screenState);
		assertTrue(!game.tournamentOver);
		Phone.key(Canvas.KEY_NUM5);
		Phone.frame();
		assertEquals(2, game.round);
		assertEquals(2, ShootGameMIDlet.activeScreen);
		// Round 2's two series give 6 s each: 100 frames.
		Phone.frames(190);
		assertEquals(2, ShootGameMIDlet.activeScreen);
		// 190 frames stop short of the 200 that two 6 s series take (6000 / 60 = 100 each); 15
		// more cross it.
		Phone.frames(15);
		assertEquals(14, Phone.canvas.screenState);
		assertEquals(2, game.roundScores.size());
	}
}
