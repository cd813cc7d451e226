import java.io.IOException;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * Says what it fetches while it fetches it; mode 1 is the Global Scorecard. The fetch starts when
 * the screen is shown, since mode is set after it is made.
 */
public class PopupScreen extends Canvas implements Runnable {
	int mode;
	private ShootGameCanvas canvas;

	public PopupScreen(ShootGameCanvas canvas) {
		this.canvas = canvas;
		setFullScreenMode(true);
	}

	protected void showNotify() {
		new Thread(this).start();
	}

	protected void paint(Graphics g) {
		g.setColor(0);
		g.fillRect(0, 0, 176, 208);
		TextDrawer.drawText(g, "Fetching the", 88, 90, Graphics.HCENTER | Graphics.TOP,
				TextDrawer.normalStyle);
		TextDrawer.drawText(g, "Global Scorecard...", 88, 105, Graphics.HCENTER
				| Graphics.TOP, TextDrawer.normalStyle);
	}

	public void run() {
		if (this.mode != 1) {
			return;
		}
		try {
			InfoStore.saveAll(GameDataStore.request("scorecard", null));
			this.canvas.screenState = 100;
			ShootGameMIDlet.display.setCurrent(this.canvas);
		} catch (IOException e) {
			e.printStackTrace();
			this.canvas.screenState = 2;
			ShootGameMIDlet.display.setCurrent(new Alert("Global Scorecard", new StringBuffer(
					"The scorecard could not be fetched: ").append(e.getMessage()).toString(),
					null, AlertType.ERROR), this.canvas);
		}
	}
}
