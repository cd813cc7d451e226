/*
 * Runs the Global Scorecard against a local ScoreServer. It submits a full-centre Rapid Fire game
 * and reads back the list, then points score.url at a port with nothing listening and checks that
 * the screen falls back.
 */
import static org.junit.Assert.assertEquals;

import java.net.ServerSocket;

import javax.microedition.lcdui.Canvas;

import org.junit.BeforeClass;
import org.junit.Test;

public class ScorecardTest {

	@BeforeClass
	public static void start() throws InterruptedException {
		Phone.start();
		Phone.toMainMenu();
	}

	/**
	 * Binding port 0 picks a free port; once the socket closes, nothing holds it.
	 */
	static int freePort() throws Exception {
		ServerSocket socket = new ServerSocket(0);
		int port = socket.getLocalPort();
		socket.close();
		return port;
	}

	static void openScorecard() throws InterruptedException {
		Phone.canvas.screenState = 2;
		Phone.menuItem(4);
		assertEquals(5, Phone.canvas.screenState);
		Phone.key(Canvas.KEY_STAR);
		// The fetch runs on PopupScreen's own thread, so this waits up to 5 s (100 × 50 ms) while
		// the canvas stays in state 25.
		for (int i = 0; i < 100 && Phone.canvas.screenState == 25; i++) {
			Thread.sleep(50);
		}
	}

	@Test
	public void submittedScoreIsListed() throws Exception {
		int port = freePort();
		ScoreServer.start(port);
		System.setProperty("score.url", "http://localhost:" + port + "/");
		Phone.canvas.screenState = 2;
		Phone.playRapidFireAtCentre();
		Phone.key(Canvas.KEY_NUM5);
		Phone.key(Canvas.KEY_STAR);
		assertEquals(2, Phone.canvas.screenState);
		// submitScore posts from a thread of its own, so this polls the server until its scorecard
		// is no longer empty.
		for (int i = 0; i < 100 && GameDataStore.request("scorecard", null).length() == 0; i++) {
			Thread.sleep(50);
		}
		openScorecard();
		assertEquals(100, Phone.canvas.screenState);
		// 20 shots × 109 tenths = 2180 tenths, shown as 218.0.
		assertEquals("1. A 218.0", InfoStore.readAll()[0]);
		Phone.frame();
		Phone.key(Canvas.KEY_POUND);
		assertEquals(2, Phone.canvas.screenState);
	}

	@Test
	public void nothingListeningEndsOnTheMainMenu() throws Exception {
		System.setProperty("score.url", "http://localhost:" + freePort() + "/");
		openScorecard();
		// A refused connection sets state 2 before the Alert shows.
		assertEquals(2, Phone.canvas.screenState);
	}
}
