import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

/**
 * The start. Creates the screens once and runs the frame thread, which repaints the shown screen
 * about every 60 ms: both screens move their state on as they paint.
 */
public class ShootGameMIDlet extends MIDlet implements Runnable {
	static ShootGameMIDlet instance;
	static Display display;
	static ShootGameCanvas canvas;
	static GameScreen gameScreen;
	// 1 while the canvas is shown, 2 while the game screen is.
	static int activeScreen;
	static String playerName;
	static String playerEmail;
	static String playerCountry;

	PlayLimit playLimit;
	GameDataStore scoreStore;
	Thread frameThread;

	protected void startApp() {
		if (this.playLimit != null) {
			return;
		}
		instance = this;
		display = Display.getDisplay(this);
		this.playLimit = new PlayLimit();
		this.scoreStore = new GameDataStore();
		canvas = new ShootGameCanvas();
		gameScreen = new GameScreen();
		activeScreen = 1;
		display.setCurrent(canvas);
		this.frameThread = new Thread(this);
		this.frameThread.start();
	}

	protected void pauseApp() {
	}

	protected void destroyApp(boolean unconditional) {
		this.frameThread = null;
	}

	public void run() {
		Thread thread = Thread.currentThread();
		while (this.frameThread == thread) {
			if (activeScreen == 2) {
				gameScreen.repaint();
			} else {
				canvas.repaint();
			}
			try {
				Thread.sleep(60);
			} catch (InterruptedException e) {
				return;
			}
		}
	}
}
