import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * The shooting range. Sniper Shot: one target and a sight that sways by itself, ten shots. Rapid
 * Fire: five targets and series of five shots against the clock. Each frame that the MIDlet's
 * frame thread paints moves the sight one step and runs the clock.
 */
public class GameScreen extends Canvas {
	String playerName;
	String playerCountry;
	// One score a completed round, in tenths.
	Vector roundScores = new Vector();
	int round = 1;
	boolean tournamentOver;
	// 0 until the round begins, then 1.
	int roundState;

	private boolean rapidFire;
	private int sightX;
	private int sightY;
	private int moveX;
	private int moveY;
	// The Sniper Shot sight's sway around where the player aims.
	private int swayX;
	private int swayY;
	private int roundTotal;
	private int[] hitX = new int[20];
	private int[] hitY = new int[20];
	private int hitCount;
	private int shotsInSeries;
	private int seriesDone;
	private int seriesCount;
	// Milliseconds a Rapid Fire series gives, and what is left of the current one.
	private int seriesTime = 8000;
	private int timeLeft;
	private Random random = new Random();
	// The targets' centres across the range, all at y 100, and their radius: Sniper Shot's one,
	// then Rapid Fire's five.
	private static final int[][] TARGET_X = { { 88 }, { 24, 56, 88, 120, 152 } };
	private static final int[] TARGET_RADIUS = { 60, 14 };

	public GameScreen() {
		setFullScreenMode(true);
	}

	void resetGame() {
		this.round = 1;
		this.roundScores.removeAllElements();
		this.tournamentOver = false;
		this.roundState = 0;
		this.seriesTime = 8000;
		// The scoreboard appends its rows every round and reads only the first ones.
		ShootGameMIDlet.canvas.playerEntries.removeAllElements();
	}

	void prepare() {
		this.moveX = 0;
		this.moveY = 0;
	}

	void setupSniperShot() {
		this.rapidFire = false;
		if (this.roundState == 0) {
			beginRound();
		}
	}

	void setupRapidFire() {
		this.rapidFire = true;
		if (this.roundState == 0) {
			beginRound();
		}
	}

	/**
	 * Shortens the series to 6 s and then 4 s, from the second round on.
	 */
	void nextRapidFireRound() {
		if (this.seriesTime > 4000) {
			this.seriesTime -= 2000;
		}
		this.timeLeft = this.seriesTime;
	}

	private void beginRound() {
		this.roundState = 1;
		this.roundTotal = 0;
		this.hitCount = 0;
		this.shotsInSeries = 0;
		this.seriesDone = 0;
		// A tournament round is two series, Quick Play four.
		this.seriesCount = ShootGameMIDlet.canvas.tournamentMode == 0 ? 4 : 2;
		this.timeLeft = this.seriesTime;
		this.sightX = 88;
		this.sightY = 160;
		this.swayX = 0;
		this.swayY = 0;
	}

	protected void keyPressed(int keyCode) {
		switch (keyCode) {
		case KEY_NUM4:
		case -2:
		case 2:
			this.moveX = -1;
			break;
		case KEY_NUM6:
		case -5:
		case 5:
			this.moveX = 1;
			break;
		case KEY_NUM2:
		case -1:
		case 1:
			this.moveY = -1;
			break;
		case KEY_NUM8:
		case -6:
		case 6:
			this.moveY = 1;
			break;
		case KEY_NUM5:
		case -20:
		case 20:
			if (this.roundState == 1) {
				fire();
			}
			break;
		case KEY_POUND:
		case -22:
		case 22:
			showCanvas(4);
			break;
		}
	}

	protected void keyReleased(int keyCode) {
		switch (keyCode) {
		case KEY_NUM4:
		case -2:
		case 2:
		case KEY_NUM6:
		case -5:
		case 5:
			this.moveX = 0;
			break;
		case KEY_NUM2:
		case -1:
		case 1:
		case KEY_NUM8:
		case -6:
		case 6:
			this.moveY = 0;
			break;
		}
	}

	/**
	 * A shot scores by its distance from the centre of the target it hits, in tenths: 109 at the
	 * centre, falling to 0 at the target's edge.
	 */
	private void fire() {
		int score = 0;
		int kind = this.rapidFire ? 1 : 0;
		int radius = TARGET_RADIUS[kind];
		for (int i = 0; i < TARGET_X[kind].length; i++) {
			int dx = this.sightX + this.swayX - TARGET_X[kind][i];
			int dy = this.sightY + this.swayY - 100;
			double distance = Math.sqrt(dx * dx + dy * dy);
			if (distance < radius) {
				score = Math.max(score, 109 - (int) (distance * 109 / radius));
			}
		}
		this.roundTotal += score;
		this.hitX[this.hitCount] = this.sightX + this.swayX;
		this.hitY[this.hitCount] = this.sightY + this.swayY;
		this.hitCount += 1;
		if (this.rapidFire) {
			this.shotsInSeries += 1;
			if (this.shotsInSeries == 5) {
				endSeries();
			}
		} else if (this.hitCount == 10) {
			endRound();
		}
	}

	private void endSeries() {
		this.seriesDone += 1;
		if (this.seriesDone == this.seriesCount) {
			endRound();
		} else {
			this.shotsInSeries = 0;
			this.timeLeft = this.seriesTime;
		}
	}

	private void endRound() {
		this.roundScores.addElement(String.valueOf(this.roundTotal));
		// Quick Play is one round, a tournament six.
		this.tournamentOver = ShootGameMIDlet.canvas.tournamentMode == 0 || this.round >= 6;
		ShootGameMIDlet.canvas.transitionActive = true;
		showCanvas(14);
	}

	private void showCanvas(int screenState) {
		ShootGameMIDlet.canvas.loadImages();
		ShootGameMIDlet.canvas.screenState = screenState;
		ShootGameMIDlet.activeScreen = 1;
		ShootGameMIDlet.display.setCurrent(ShootGameMIDlet.canvas);
	}

	/**
	 * One frame: the sight's step, its sway or the clock, then the range.
	 */
	protected void paint(Graphics g) {
		if (this.roundState == 1) {
			this.sightX += this.moveX * (this.rapidFire ? 3 : 2);
			this.sightY += this.moveY * (this.rapidFire ? 3 : 2);
			if (this.rapidFire) {
				this.timeLeft -= 60;
				if (this.timeLeft <= 0) {
					// The shots not fired score 0.
					endSeries();
				}
			} else {
				this.swayX = Math.max(-6, Math.min(6, this.swayX + this.random.nextInt(3) - 1));
				this.swayY = Math.max(-6, Math.min(6, this.swayY + this.random.nextInt(3) - 1));
			}
			this.sightX = Math.max(0, Math.min(175, this.sightX));
			this.sightY = Math.max(0, Math.min(207, this.sightY));
		}
		g.setClip(0, 0, 176, 208);
		g.setColor(60, 110, 40);
		g.fillRect(0, 0, 176, 208);
		int kind = this.rapidFire ? 1 : 0;
		for (int i = 0; i < TARGET_X[kind].length; i++) {
			drawTarget(g, TARGET_X[kind][i], 100, TARGET_RADIUS[kind]);
		}
		g.setColor(255, 0, 0);
		for (int i = 0; i < this.hitCount; i++) {
			g.fillArc(this.hitX[i] - 2, this.hitY[i] - 2, 4, 4, 0, 360);
		}
		int x = this.sightX + this.swayX;
		int y = this.sightY + this.swayY;
		g.setColor(255, 255, 0);
		g.drawArc(x - 8, y - 8, 16, 16, 0, 360);
		g.drawLine(x - 12, y, x + 12, y);
		g.drawLine(x, y - 12, x, y + 12);

		TextDrawer.drawText(g, new StringBuffer("Score ").append(this.roundTotal / 10)
				.append('.').append(this.roundTotal % 10).toString(), 4, 2, 20,
				TextDrawer.normalStyle);
		if (this.rapidFire) {
			TextDrawer.drawText(g, new StringBuffer("Shots ").append(5 - this.shotsInSeries)
					.append("  Series ").append(this.seriesDone + 1).append('/').append(
							this.seriesCount).toString(), 172, 2, 24, TextDrawer.normalStyle);
			TextDrawer.drawText(g, new StringBuffer("Time ").append(this.timeLeft / 1000)
					.append('.').append(this.timeLeft % 1000 / 100).toString(), 4, 192, 20,
					TextDrawer.normalStyle);
		} else {
			TextDrawer.drawText(g, new StringBuffer("Shots ").append(10 - this.hitCount)
					.toString(), 172, 2, 24, TextDrawer.normalStyle);
		}
		TextDrawer.drawText(g, "Pause(#)", 172, 192, 24, TextDrawer.normalStyle);
	}

	private void drawTarget(Graphics g, int x, int y, int radius) {
		for (int ring = 10; ring > 0; ring--) {
			int r = radius * ring / 10;
			g.setColor(ring > 3 ? 0xFFFFFF : 0);
			g.fillArc(x - r, y - r, 2 * r, 2 * r, 0, 360);
			g.setColor(ring > 3 ? 0 : 0xFFFFFF);
			g.drawArc(x - r, y - r, 2 * r, 2 * r, 0, 360);
		}
	}
}
