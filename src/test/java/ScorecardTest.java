import static org.junit.Assert.assertEquals;

import java.net.ServerSocket;

import org.junit.BeforeClass;
import org.junit.Test;

public class ScorecardTest {

	@BeforeClass
	public static void start() throws InterruptedException {
		Phone.start();
		Phone.toMainMenu();
	}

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
		Phone.key(42);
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
		Phone.key(53);
		Phone.key(42);
		assertEquals(2, Phone.canvas.screenState);
		for (int i = 0; i < 100 && GameDataStore.request("scorecard", null).length() == 0; i++) {
			Thread.sleep(50);
		}
		openScorecard();
		assertEquals(100, Phone.canvas.screenState);
		assertEquals("1. A 218.0", InfoStore.readAll()[0]);
		Phone.frame();
		Phone.key(35);
		assertEquals(2, Phone.canvas.screenState);
	}

	@Test
	public void nothingListeningEndsOnTheMainMenu() throws Exception {
		System.setProperty("score.url", "http://localhost:" + freePort() + "/");
		openScorecard();
		assertEquals(2, Phone.canvas.screenState);
	}
}
