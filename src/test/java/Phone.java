import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.microemu.app.Headless;

/**
 * Starts ShootGameMIDlet in MicroEmulator without a window and drives its screens as the frame
 * thread and the keypad would.
 */
class Phone {
	static Image screen;
	static Graphics g;
	static ShootGameCanvas canvas;

	static void start() throws InterruptedException {
		System.setProperty("java.awt.headless", "true");
		Headless.main(new String[] { "--rms", "memory", "--appclassloader", "system",
				"ShootGameMIDlet" });
		for (int i = 0; i < 100 && ShootGameMIDlet.canvas == null; i++) {
			Thread.sleep(50);
		}
		// The test paints each frame itself.
		ShootGameMIDlet.instance.frameThread = null;
		Thread.sleep(200);
		canvas = ShootGameMIDlet.canvas;
		screen = Image.createImage(176, 208);
		g = screen.getGraphics();
	}

	/** Runs on MicroEmulator's event thread, where its own paints run too, and waits. */
	static void onEventThread(final Runnable action) {
		final CountDownLatch done = new CountDownLatch(1);
		ShootGameMIDlet.display.callSerially(new Runnable() {
			public void run() {
				try {
					action.run();
				} finally {
					done.countDown();
				}
			}
		});
		try {
			done.await(2, TimeUnit.SECONDS);
		} catch (InterruptedException e) {
			throw new RuntimeException(e);
		}
	}

	static void frame() {
		onEventThread(new Runnable() {
			public void run() {
				if (ShootGameMIDlet.activeScreen == 2) {
					ShootGameMIDlet.gameScreen.paint(g);
				} else {
					canvas.paint(g);
				}
			}
		});
	}

	static void frames(int count) {
		for (int i = 0; i < count; i++) {
			frame();
		}
	}

	static void key(final int code) {
		onEventThread(new Runnable() {
			public void run() {
				if (ShootGameMIDlet.activeScreen == 2) {
					ShootGameMIDlet.gameScreen.keyPressed(code);
					ShootGameMIDlet.gameScreen.keyReleased(code);
				} else {
					canvas.keyPressed(code);
					canvas.keyReleased(code);
				}
			}
		});
		frame();
	}

	static void keys(int code, int count) {
		for (int i = 0; i < count; i++) {
			key(code);
		}
	}

	/** Holds a key on the game screen for some frames. */
	static void hold(final int code, int count) {
		onEventThread(new Runnable() {
			public void run() {
				ShootGameMIDlet.gameScreen.keyPressed(code);
			}
		});
		frames(count);
		onEventThread(new Runnable() {
			public void run() {
				ShootGameMIDlet.gameScreen.keyReleased(code);
			}
		});
	}

	/** A Rapid Fire Quick Play with every shot in the middle target's centre: 20 x 109. */
	static void playRapidFireAtCentre() {
		startGame(true, false);
		// The sight starts 60 px below the targets and moves 3 px a frame.
		hold(Canvas.KEY_NUM2, 20);
		keys(Canvas.KEY_NUM5, 20);
		frame();
	}

	/** From the loading bar through the intro to the main menu. */
	static void toMainMenu() {
		frames(22);
		key(Canvas.KEY_NUM5);
		frames(12);
	}

	/** The main menu's item, counted from Start Game. */
	static void menuItem(int index) {
		keys(Canvas.KEY_NUM2, 7);
		keys(Canvas.KEY_NUM8, index);
		key(Canvas.KEY_NUM5);
	}

	/** Start Game through the mode screens and name entry (name "A") to the game screen. */
	static void startGame(boolean rapidFire, boolean tournament) {
		menuItem(0);
		key(rapidFire ? Canvas.KEY_NUM8 : Canvas.KEY_NUM2);
		key(Canvas.KEY_NUM5);
		key(tournament ? Canvas.KEY_NUM8 : Canvas.KEY_NUM2);
		key(Canvas.KEY_NUM5);
		// Clears any earlier name with DELETE, then goes down to OK.
		key(Canvas.KEY_NUM8);
		key(Canvas.KEY_NUM4);
		keys(Canvas.KEY_NUM5, 8);
		keys(Canvas.KEY_NUM8, 2);
		key(Canvas.KEY_NUM5);
		org.junit.Assert.assertEquals("an empty name is refused", 29, canvas.screenState);
		keys(Canvas.KEY_NUM2, 3);
		key(Canvas.KEY_NUM6);
		key(Canvas.KEY_NUM5);
		keys(Canvas.KEY_NUM8, 3);
		key(Canvas.KEY_NUM5);
		frame();
		org.junit.Assert.assertEquals(2, ShootGameMIDlet.activeScreen);
	}
}
