/*
 * Runs the game's menus, name entry and between-round screens on a fixed 176×208 full-screen
 * canvas as a state machine. paint draws whatever screenState selects and also advances it.
 * keyPressed only changes fields and flags such as menuIndex, inputMode, menuSelectPending,
 * backPending and startRoundPending, and the next paint acts on them. The constructor builds the
 * two opponent score tables, parses the saved top-five and player string, and loads images.
 * releaseImages drops most images before control passes to ShootGameMIDlet.gameScreen. After a
 * round, state 14 merges the player's row into the current mode's table, totals and ranks it, and
 * draws the result.
 */
import java.io.IOException;
import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;

public final class ShootGameCanvas extends Canvas implements GameStyles {
	/**
	 * Mode button image drawn beside modeButton on the mode screens 27 and 30, with their
	 * positions swapped by playMode.
	 */
	private Image modeButtonAlt;
	/**
	 * Counts paints of state 44444 up to 20. Start Game resets it to 0 before entering that state.
	 */
	private int messageTimer;
	int pendingValue;
	/**
	 * Passed with /n.fnt to FontLoader.loadFont in the constructor, as three pairs of color
	 * values.
	 */
	private static int[][] colorPairs = { { 16777215, 16777215 }, new int[2],
			{ 6723840, 16777215 } };
	/**
	 * Replaced with six fixed lines on every paint of state 44444 and drawn one per 15 px.
	 */
	private String[] disabledMessage = new String[6];
	/**
	 * Holds "name,country" strings appended while the scoreboard is rebuilt. The rank-order arrays
	 * index into it.
	 */
	Vector playerEntries;
	/**
	 * After the scoreboard sort, sniperRankOrder[j] is the playerEntries index of the sniper row
	 * ranked j+1. rapidFireRankOrder does the same for the seven rapid-fire rows.
	 */
	private int[] sniperRankOrder;
	private int[] rapidFireRankOrder;
	/**
	 * Totals of each table row in tenths of a point, index-aligned with the rows until the sort
	 * reorders them in place.
	 */
	private int[] sniperTotals;
	private int[] rapidFireTotals;
	/**
	 * The player's row, in the same nine-column layout as the opponent rows. It is reused across
	 * rounds, so in a tournament the earlier round columns keep their values.
	 */
	private String[] roundRow;
	/**
	 * Score of the round just played, taken from gameScreen.roundScores. It holds bare digits in
	 * tenths until the scoreboard inserts the decimal point, and is set back to null before the
	 * next round.
	 */
	private String currentRoundScore;
	private Image modeButton;
	private Image volumeOffImage;
	private Image volumeOnImage;
	/**
	 * Kept in 0..5 by the left and right keys. startSound scales it by 20 to a VolumeControl
	 * level, and the main menu draws 5 px of volume bar per step.
	 */
	int volumeLevel;
	/**
	 * Horizontal shift for some screen items. For example, the state 24 score column sits at 195 +
	 * (-52 << 1) = 91 and the right arrow in state 29 at 200 - 52 = 148.
	 */
	private int scoreOffset;

	/**
	 * Vertical shift added to many rows. For example, the first scoreboard band starts at 85 - 36
	 * = 49.
	 */
	int textYOffset;

	/**
	 * Every table row has nine strings: columns 0–5 are per-round scores in tenths, 6 is the
	 * quick-play score, 7 is the name and 8 is the country label. The zero rows with "---" fill
	 * the last, player slot of each table.
	 */
	private String[] emptyRow;
	private String[] ukraineRow;
	private String[] germanyRow;
	private String[] franceRow;
	private String[] russiaRow;
	private String[] usaRow;
	private String[] britainRow;
	private String[] emptyRow2;
	/**
	 * indiaRow through russiaRow2 make up the sniper table, and ukraineRow through britainRow the
	 * rapid-fire table. Country labels are lowercased and matched against countryKeys to find a
	 * flag.
	 */
	private String[] indiaRow;
	private String[] chinaRow;
	private String[] finlandRow;
	private String[] romaniaRow;
	private String[] russiaRow1;
	private String[] hungaryRow;
	private String[] serbiaRow;
	private String[] russiaRow2;
	/**
	 * Nine String[9] rows for sniper mode. The last row is the player's slot.
	 */
	private Vector sniperRows;
	private Vector rapidFireRows;
	/**
	 * Row totals as strings, in table row order. Cleared and refilled on each scoreboard rebuild.
	 */
	private Vector roundTotals;
	/**
	 * Selects what paint draws: 0 loading, 1 intro, 2 main menu, 4 pause menu, 5 scorecard notice,
	 * 13 submit prompt, 14 scoreboard, 22 instructions, 24 top scores, 25 popup shown, 26 about
	 * text, 27 mode choice, 29 name and army entry, 30 quick play or tournament, 98 game start,
	 * 44444 plays used up, 100 info list.
	 */
	public int screenState;
	/**
	 * 0 is quick play and 1 is tournament. Up and down set it on screen 30.
	 */
	int tournamentMode;
	/**
	 * 0 is sniper shot and 1 is rapid fire. Up and down set it on screen 27.
	 */
	int playMode;

	private Image menuBackground;

	private Image introImage;
	private Image loadingImage;
	private Image arrowLeftImage;
	private Image arrowRightImage;
	/**
	 * Indexed like countryKeys and countryNames.
	 */
	Image[] flagImages;
	private Image[] scorecardDigits;

	public boolean soundOn;
	/**
	 * Set by the center or pound key on screens 22, 24 and 26. The next paint of that screen
	 * returns to the main menu and clears it.
	 */
	private boolean backPending;
	/**
	 * Serves two screens. On state 1 it starts the intro slide-out. On state 14 it makes the next
	 * paint rebuild and re-sort the scoreboard once. paint clears it in both cases.
	 */
	public boolean transitionActive;
	/**
	 * Set by the center key on the pause menu. The next paint of state 4 carries out the item at
	 * menuIndex.
	 */
	private boolean menuSelectPending;
	/**
	 * Selected row on the main and pause menus. drawScrollingText also raises the line whose index
	 * equals it.
	 */
	private int menuIndex;
	/**
	 * 1-based page for drawScrollingText. Keys move it freely and drawScrollingText clamps it into
	 * range.
	 */
	private int pageNumber;

	/**
	 * Advances once per loading paint from 0 to 21 and draws 5 px of bar per step.
	 */
	private int loadProgress;
	/**
	 * Counts paints and wraps to 0 after 2000.
	 */
	private int frameCounter;
	/**
	 * Index into countryNames, countryKeys and flagImages. The left and right keys keep it within
	 * 0..14.
	 */
	private int countryIndex;
	/**
	 * Vertical offset of the state 100 list, changed by 15 px per up or down press.
	 */
	private int scrollOffset;
	/**
	 * Set by the center key on the scoreboard. The next paint of state 14 either moves to the
	 * submit prompt or starts the next round.
	 */
	private boolean startRoundPending;
	/**
	 * Lowercase keys that match row country labels after toLowerCase. Most of them also name the
	 * flag image files.
	 */
	String[] countryKeys;
	private String[] countryNames;
	private String[] mainMenuItems;
	private String[] pauseMenuItems;
	private String[] helpTextLines;
	private String[] factLines;
	/**
	 * Names of the five top scores, defaulting to single letters until saved data replaces them.
	 */
	public String[] playerNames;
	/**
	 * Five top scores in tenths of a point. A value of 0 is drawn as a dash placeholder.
	 */
	public int[] topScores;
	/**
	 * Created when the player continues from the scorecard notice.
	 */
	public static PopupScreen popupScreen;
	/**
	 * Focus on screen 29: 2 is the top key row, 3 the bottom key row, 4 the army selector and 5
	 * the OK button. The up and down keys step between 2 and 5.
	 */
	private int inputMode;
	/**
	 * Column 0..13 in the focused key row. Left and right wrap it around.
	 */
	private int charIndex;
	/**
	 * Number of filled slots in enteredChars, at most its length of 8.
	 */
	private int nameLength;
	/**
	 * Cycles through 0..3 with left and right when inputMode is 0.
	 */
	private int optionIndex;
	private int menuSlot;
	/**
	 * 28 key labels, 14 per row. Index 13 (SPACE) and index 27 (DELETE) are the wide keys in
	 * column 13.
	 */
	private String[] keyboardChars;
	/**
	 * Characters of the name being typed, one string per slot.
	 */
	private String[] enteredChars;
	private String playerNameText;
	private Image okButtonImage;
	String configGameName;
	String configPlayerEmail;
	String configCountryCode;
	String configTrackId;
	String configStatusText;
	/**
	 * Intro slide-out countdowns that start at the screen size. Once state 1 is left, they are not
	 * reset.
	 */
	private int panelOffsetX;
	private int panelOffsetY;
	static Hashtable configHashTable;
	/**
	 * Looping music player from startSound. It is null when no music has been started or after
	 * stopSound.
	 */
	Player musicPlayer;

	public ShootGameCanvas() {

		// sniperRankOrder and rapidFireRankOrder start as identity maps, with slot 0 left at 0. The
		// scoreboard resets them the same way before each sort.
		sniperRankOrder = new int[9];
		sniperRankOrder[1] = 1;
		sniperRankOrder[2] = 2;
		sniperRankOrder[3] = 3;
		sniperRankOrder[4] = 4;
		sniperRankOrder[5] = 5;
		sniperRankOrder[6] = 6;
		sniperRankOrder[7] = 7;
		sniperRankOrder[8] = 8;

		rapidFireRankOrder = new int[7];
		rapidFireRankOrder[1] = 1;
		rapidFireRankOrder[2] = 2;
		rapidFireRankOrder[3] = 3;
		rapidFireRankOrder[4] = 4;
		rapidFireRankOrder[5] = 5;
		rapidFireRankOrder[6] = 6;
		sniperTotals = new int[9];
		rapidFireTotals = new int[7];

		roundRow = new String[9];
		currentRoundScore = null;
		volumeLevel = 5;
		scoreOffset = -52;
		textYOffset = -36;
		emptyRow = new String[] { "0", "0", "0", "0", "0", "0", "0", "---",
				"---" };
		ukraineRow = new String[] { "942", "988", "964", "966", "968", "972",
				"2002", "Ukranian Army", "Ukraine" };
		germanyRow = new String[] { "924", "986", "968", "952", "978", "982",
				"2005", "German Army", "Germany" };
		franceRow = new String[] { "924", "996", "973", "937", "976", "984",
				"2003", "French Army", "France" };
		russiaRow = new String[] { "964", "956", "988", "952", "962", "988",
				"1972", "Russian Army", "Russia" };
		usaRow = new String[] { "948", "972", "971", "959", "991", "989",
				"1936", "US Army", "U.S.A" };
		britainRow = new String[] { "962", "938", "965", "965", "971", "999",
				"1947", "British Army", "British" };
		emptyRow2 = new String[] { "0", "0", "0", "0", "0", "0", "0", "---",
				"---" };
		indiaRow = new String[] { "1002", "973", "1001", "973", "1013", "998",
				"1045", "Indian Army", "India" };
		chinaRow = new String[] { "1014", "971", "1004", "1006", "981", "994",
				"1027", "Chinese Army", "China" };
		finlandRow = new String[] { "1017", "1004", "982", "1001", "1002",
				"974", "1014", "Finnish Army", "Finland" };
		romaniaRow = new String[] { "998", "1001", "1002", "1003", "974",
				"982", "1029", "Romanian Army", "Romania" };
		russiaRow1 = new String[] { "977", "984", "1011", "993", "984", "1001",
				"1034", "Russian Army", "Russia" };
		hungaryRow = new String[] { "981", "983", "1005", "983", "987", "1011",
				"1034", "Hungarian Army", "Hungary" };
		serbiaRow = new String[] { "1011", "971", "1001", "981", "984", "1002",
				"1027", "Serbian Army", "Serbia" };
		russiaRow2 = new String[] { "1001", "983", "979", "983", "1003", "1001",
				"1020", "Russian Army", "Russia" };

		// Sizes 9 and 7 match sniperTotals and sniperRankOrder, and rapidFireTotals and
		// rapidFireRankOrder.
		sniperRows = new Vector(9);
		rapidFireRows = new Vector(7);
		roundTotals = new Vector();
		playerEntries = new Vector(9);

		// Sixteen slots, one per countryKeys entry.
		this.flagImages = new Image[16];
		this.scorecardDigits = new Image[10];

		soundOn = true;
		this.countryKeys = new String[] { "austria", "china",
				"czech republic", "finland", "france", "germany", "hungary",
				"india", "italy", "poland", "romania", "russia", "serbia",
				"british", "ukraine", "u.s.a" };

		this.countryNames = new String[] { "Austria", "China", "Czech Republic",
				"Finland", "France", "Germany", "Hungary", "India", "Italy",
				"Poland", "Romania", "Russia", "Serbia", "British", "Ukraine",
				"U.S.A" };
		this.mainMenuItems = new String[] { "Start Game", "Instructions",
				"Sound On", "Top Score", "Global Scorecard",
				"About Zentoro", "Exit" };
		this.pauseMenuItems = new String[] { "Continue", "New Game",
				"Main Menu", "Exit" };
		this.helpTextLines = new String[] { "Sniper Shot: Do you have",
				"nerves of steel and a", "rock steady trigger finger",
				"to last through the", "grueling sniper tournament",
				"and prove your worth.", "", "Rapid Fire Pistol: Take on",
				"the greatest armies in", "the world at the Sniper",
				"Academy. This fast paced", "round tests your shooting",
				"skills to the max.", "", "Controls: Use your mobile",
				"keypad (2,4,6,8) to move", "your gun sight and press",
				"joystick / 5 when you ", "are ready to fire", };
		this.factLines = new String[] { "Did you know that Zentoro",
				"is a fatal delicacy?", "Now experience the",
				"same heart pounding ", "yet deliciously prepared",
				"menu of games @", "www.zentoro.example.",
				"What r u waiting for?", "Get Hooked!", };
		this.playerNames = new String[] { "A", "B", "C", "D", "E" };
		this.topScores = new int[5];
		// Name entry starts with focus on the top key row.
		inputMode = 2;

		menuSlot = 0;
		this.keyboardChars = new String[] { "A", "B", "C", "D", "E", "F", "G",
				"H", "I", "J", "K", "L", "M", "SPACE", "N", "O", "P", "Q", "R",
				"S", "T", "U", "V", "W", "X", "Y", "Z", "DELETE" };
		playerNameText = "";

		// Slide-out counters start at the canvas width and height.
		panelOffsetX = 176;
		panelOffsetY = 208;
		super.setFullScreenMode(true);
		// sniperRows is used in sniper mode (playMode 0) and rapidFireRows in rapid fire. The
		// placeholder must be added last, because the scoreboard replaces the last row.
		sniperRows.addElement(indiaRow);
		sniperRows.addElement(chinaRow);
		sniperRows.addElement(finlandRow);
		sniperRows.addElement(romaniaRow);
		sniperRows.addElement(russiaRow1);
		sniperRows.addElement(hungaryRow);
		sniperRows.addElement(serbiaRow);
		sniperRows.addElement(russiaRow2);
		sniperRows.addElement(emptyRow2);
		rapidFireRows.addElement(ukraineRow);
		rapidFireRows.addElement(germanyRow);
		rapidFireRows.addElement(franceRow);
		rapidFireRows.addElement(russiaRow);
		rapidFireRows.addElement(usaRow);
		rapidFireRows.addElement(britainRow);
		rapidFireRows.addElement(emptyRow);

		// A font load failure is only printed, and construction carries on.
		try {
			FontLoader.loadFont("/n.fnt", colorPairs);
		} catch (IOException e) {
			e.printStackTrace();
		}
		GameDataStore.loadData();
		// saved data: five name/score pairs, then player name, e-mail and country
		if (GameDataStore.data != null && !GameDataStore.data.equals("")) {
			// Each field ends at the first occurrence of its own delimiter. For example, data
			// beginning "Ann@955/" gives playerNames[0] "Ann" and topScores[0] 955, shown as 95.5.
			// A missing delimiter makes indexOf return -1 and substring throw. The catch then
			// prints, keeps the fields already parsed and leaves the rest at their defaults.
			try {
				this.playerNames[0] = GameDataStore.data.substring(0,
						GameDataStore.data.indexOf('@'));
				this.topScores[0] = Integer.parseInt(GameDataStore.data.substring(
						GameDataStore.data.indexOf('@') + 1, GameDataStore.data
								.indexOf('/')));
				this.playerNames[1] = GameDataStore.data.substring(GameDataStore.data
						.indexOf('/') + 1, GameDataStore.data.indexOf('*'));
				this.topScores[1] = Integer.parseInt(GameDataStore.data.substring(
						GameDataStore.data.indexOf('*') + 1, GameDataStore.data
								.indexOf('~')));
				this.playerNames[2] = GameDataStore.data.substring(GameDataStore.data
						.indexOf('~') + 1, GameDataStore.data.indexOf('^'));
				this.topScores[2] = Integer.parseInt(GameDataStore.data.substring(
						GameDataStore.data.indexOf('^') + 1, GameDataStore.data
								.indexOf('(')));
				this.playerNames[3] = GameDataStore.data.substring(GameDataStore.data
						.indexOf('(') + 1, GameDataStore.data.indexOf(')'));
				this.topScores[3] = Integer.parseInt(GameDataStore.data.substring(
						GameDataStore.data.indexOf(')') + 1, GameDataStore.data
								.indexOf('!')));
				this.playerNames[4] = GameDataStore.data.substring(GameDataStore.data
						.indexOf('!') + 1, GameDataStore.data.indexOf('#'));
				this.topScores[4] = Integer.parseInt(GameDataStore.data.substring(
						GameDataStore.data.indexOf('#') + 1, GameDataStore.data
								.indexOf('%')));
				ShootGameMIDlet.playerName = GameDataStore.data.substring(
						GameDataStore.data.indexOf('%') + 1, GameDataStore.data
								.indexOf('&'));
				ShootGameMIDlet.playerEmail = GameDataStore.data.substring(
						GameDataStore.data.indexOf('&') + 1, GameDataStore.data
								.indexOf('$'));
				ShootGameMIDlet.playerCountry = GameDataStore.data.substring(GameDataStore.data
						.indexOf('$') + 1, GameDataStore.data.indexOf('+'));
				System.out.println(new StringBuffer("gameData:").append(
						GameDataStore.data).toString());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// The menu images are loaded before the intro and loading images, which state 1 later
		// drops.
		loadImages();
		this.introImage = ImageLoader.load("/intro.png");
		this.loadingImage = ImageLoader.load("/loading.png");
	}

	/**
	 * Loads every image the menu screens draw. paint draws menuBackground, the buttons, flags and
	 * arrows directly, so this has to run again after releaseImages before those screens are
	 * shown.
	 */
	public final void loadImages() {
		this.menuBackground = ImageLoader.load("/menubg.png");
		this.okButtonImage = ImageLoader.load("/btn_ok.png");
		this.modeButton = ImageLoader.load("/btn_mode.png");
		this.modeButtonAlt = ImageLoader.load("/btn_mode2.png");
		this.volumeOffImage = ImageLoader.load("/vol0.png");
		this.volumeOnImage = ImageLoader.load("/vol1.png");
		// Flag files are named after countryKeys. For example, "finland" gives
		// /small_flags/finland.png. The two keys containing a space or dots map to czech.png and
		// us.png instead.
		for (int j = 0; j < 16; j++) {
			if (this.countryKeys[j].equals("czech republic")) {
				this.flagImages[j] = ImageLoader.load("/small_flags/czech.png");
			} else {
				if (this.countryKeys[j].equals("u.s.a")) {
					this.flagImages[j] = ImageLoader.load("/small_flags/us.png");
				} else {
					this.flagImages[j] = ImageLoader.load(new StringBuffer(
							"/small_flags/").append(this.countryKeys[j])
							.append(".png").toString());
				}
			}
		}
		this.arrowLeftImage = ImageLoader.load("/arr-l.png");
		this.arrowRightImage = ImageLoader.load("/arr-r.png");

		for (int j = 0; j < 10; j++) {
			this.scorecardDigits[j] = ImageLoader
					.load(new StringBuffer("/scorecard/")
							.append(j).append(".png").toString());
		}
		ImageLoader.load("/scorecard/score.png");
		ImageLoader.load("/scorecard/dot.png");
	}

	/**
	 * Drops the references to the menu images so System.gc can reclaim them before the game screen
	 * loads its own. The volume images, introImage and loadingImage are not touched here.
	 */
	private void releaseImages() {
		this.modeButtonAlt = null;
		this.menuBackground = null;
		this.okButtonImage = null;
		this.modeButton = null;
		for (int j = 0; j < 15; j++) {
			this.flagImages[j] = null;
		}
		this.arrowLeftImage = null;
		this.arrowRightImage = null;

		for (int j = 0; j < 10; j++) {
			this.scorecardDigits[j] = null;
		}
		System.gc();
		System.out.println("unloading");
	}

	protected final void paint(Graphics g) {
		// Each frame first restores the full-screen clip and clears it, then draws the screen for
		// the current state.
		g.setClip(0, 0, 176, 208);
		g.setColor(0);
		g.fillRect(0, 0, 176, 208);
		if (this.frameCounter < 2000) {
			this.frameCounter += 1;
		} else {
			this.frameCounter = 0;
		}

		switch (this.screenState) {
		case 0:
			// The bar grows 5 px per paint. On the paint that takes loadProgress from 20 to 21 it
			// is 105 px of the 120 px frame, and then the intro state follows.
			if (this.loadProgress <= 20) {
				this.loadProgress += 1;
			}
			g.setColor(255, 255, 255);
			g.fillRect(0, 0, 176, 208);
			// Anchor 3 centers the image on the point (88,104), the middle of the screen.
			g.drawImage(this.loadingImage, 88, 104, 3);
			g.setColor(255, 255, 255);
			g.fillRect(28, 188, 120, 10);
			g.setColor(255, 0, 0);
			g.fillRect(28, 188, this.loadProgress * 5, 10);
			g.setColor(0, 0, 0);
			g.drawRect(28, 188, 120, 10);
			if (this.loadProgress > 20) {
				if (this.soundOn)
					startSound();
				this.loadProgress = 0;
				this.screenState = 1;
			}
			break;

		case 1:
			g.setColor(16777215);
			// After a key press, each paint shrinks panelOffsetX by 15 and panelOffsetY by 20, and
			// whichever stops first ends the slide. X needs 11 steps (176 to 11), while Y reaches
			// 8 after 10 steps and ends it on the 11th paint. The intro images are then dropped
			// for good.
			if (this.transitionActive) {
				if (this.panelOffsetX > 15) {
					this.panelOffsetX -= 15;
				} else {
					this.screenState = 2;
					if (this.introImage != null) {
						this.loadingImage = null;
						this.introImage = null;
					}
					this.transitionActive = false;
				}
				if (this.panelOffsetY > 20) {
					this.panelOffsetY -= 20;
				} else {
					this.screenState = 2;
					if (this.introImage != null) {
						this.loadingImage = null;
						this.introImage = null;
					}
					this.transitionActive = false;
				}
			} else {
				g.drawImage(this.introImage, 88, 104, 3);
			}
			break;

		case 2:
			g.drawImage(this.menuBackground, 88, 104, 3);

			// Seven items are drawn 20 px apart from y 64, each on a 143 px band. The selected
			// item gets a differently colored band and selectedStyle.
			for (int j = 0; j < this.mainMenuItems.length; j++) {
				if (j == this.menuIndex) {
					g.setColor(72, 129, 0);
					g.fillRect(18, 64 + j * 20, 143, 16);
					textRenderer.setStyle(selectedStyle);
					textRenderer.drawString(g, this.mainMenuItems[j], 88, 64 + j * 20,
							17);
				} else {
					g.setColor(36, 36, 36);
					g.fillRect(18, 64 + j * 20, 143, 16);
					textRenderer.setStyle(plainStyle);
					textRenderer.drawString(g, this.mainMenuItems[j], 88, 64 + j * 20,
							17);
				}
			}
			// The full volumeOffImage is drawn, then volumeOnImage is clipped to 5 px per level.
			// For example, level 3 shows 15 px. The clip is reset afterwards so later drawing is
			// not cut.
			if (this.soundOn) {
				g.drawImage(this.volumeOffImage, 124, 100, 20);
				g.setClip(133, 101, 5 * this.volumeLevel, 15);
				g.drawImage(this.volumeOnImage, 133, 101, 20);
				g.setClip(0, 0, 176, 208);
			}
			break;

		case 4:
			g.drawImage(this.menuBackground, 0, 0, 20);
			// The selected pause item is drawn 2 px higher than the others, in plainStyle.
			for (int j = 0; j < this.pauseMenuItems.length; j++) {
				if (j == this.menuIndex) {
					textRenderer.setStyle(plainStyle);
					textRenderer.drawString(g, this.pauseMenuItems[j], 88, 78 + j * 25,
							17);
				} else {
					textRenderer.setStyle(selectedStyle);
					textRenderer.drawString(g, this.pauseMenuItems[j], 88, 80 + j * 25,
							17);
				}
			}
			// The selection runs inside paint, one frame after the key press. Continue frees the
			// menu images, prepares the game screen for the current playMode and switches the
			// display to it.
			if (this.menuSelectPending) {
				switch (this.menuIndex) {
				case 0:
					this.menuIndex = 0;
					releaseImages();
					ShootGameMIDlet.gameScreen.prepare();
					if (playMode == 0)
						ShootGameMIDlet.gameScreen.setupSniperShot();
					else {
						ShootGameMIDlet.gameScreen.setupRapidFire();
					}
					ShootGameMIDlet.activeScreen = 2;
					ShootGameMIDlet.display.setCurrent(ShootGameMIDlet.gameScreen);
					break;
				// New Game clears the typed name and goes to the quick play or tournament choice.
				case 1:
					this.menuIndex = 0;
					this.enteredChars = new String[8];
					this.playerNameText = "";
					this.nameLength = 0;
					this.screenState = 30;
					break;
				case 2:
					this.menuIndex = 0;
					this.screenState = 2;
					break;
				// Exit hands a config table to showAtEnd and returns at once, without reaching the
				// flag reset below.
				case 3:
					configHashTable = new Hashtable();
					configHashTable.put("showAt", "both");
					configHashTable.put("appId", "YOUR_APP_ID");
					configHashTable.put("viewMandatory", "true");
					new VservManager(ShootGameMIDlet.instance, configHashTable)
							.showAtEnd();
					return;
				}

				this.menuSelectPending = false;
			}
			break;

		case 5:
			textRenderer.setStyle(plainStyle);
			g.drawImage(this.menuBackground, 0, 0, 20);
			textRenderer.drawString(g, "Retrieval of Interational", 88, 80, 17);
			textRenderer.drawString(g, "Scorecard depends on", 88, 95, 17);
			textRenderer.drawString(g, "carrier network and", 88, 110, 17);
			textRenderer.drawString(g, "handset compatibility", 88, 125, 17);
			textRenderer.drawString(g, "Back(#)", 131, 178, 17);
			textRenderer.drawString(g, "Continue(*)", 50, 178, 17);
			break;

		case 13:
			g.drawImage(this.menuBackground, 0, 0, 20);
			textRenderer.setStyle(plainStyle);
			textRenderer.drawString(g, "Submit your score to", 88, 74, 17);
			textRenderer.drawString(g, "compete with gamers all", 88, 89, 17);
			textRenderer.drawString(g, "around World.(This", 88, 104, 17);
			textRenderer.drawString(g, "feature will depend on", 88, 119, 17);
			textRenderer.drawString(g, "carrier networks and", 88, 134, 17);
			textRenderer.drawString(g, "handset compatibility)", 88, 149, 17);
			textRenderer.drawString(g, "Yes(*)", 35, 168, 17);
			textRenderer.drawString(g, "No(#)", 141, 168, 17);
			break;

		// The scoreboard shown between rounds. The header says "Final Round" for round 7 and for
		// quick play.
		case 14:
			g.setColor(0, 0, 0);
			g.fillRect(0, 0, 176, 208);

			textRenderer.setStyle(plainStyle);
			if ((ShootGameMIDlet.gameScreen.round != 7) && (this.tournamentMode != 0))
				textRenderer.drawString(g, new StringBuffer("Round ").append(
						ShootGameMIDlet.gameScreen.round).toString(), 88, 5, 17);
			else {
				textRenderer.drawString(g, "Final Round", 88, 5, 17);
			}
			if ((ShootGameMIDlet.gameScreen.roundScores.size() > 0)
					&& (this.currentRoundScore != null))
				textRenderer.drawString(
						g,
						new StringBuffer("Current Round Score:").append(
								this.currentRoundScore).toString(), 88, 20, 17);
			// Two sets of five bands, 30 px apart, with textYOffset applied. The first set starts
			// at y 49 and the second at y 64.
			for (int j = 0; j < 5; j++) {
				g.setColor(5066061);
				g.fillRect(10, 85 + this.textYOffset + j * 30, 156, 15);
			}
			for (int j = 0; j < 5; j++) {
				g.setColor(3487029);
				g.fillRect(10, 100 + this.textYOffset + j * 30, 156, 15);
			}

			textRenderer.drawString(g, "No.", 12, 35, 20);
			textRenderer.drawString(g, "Name", 40, 35, 20);
			textRenderer.drawString(g, "Country", 85, 35, 20);
			textRenderer.drawString(g, "Total", 135, 35, 20);

			// The rebuild runs once, on the first paint after transitionActive is set.
			if (this.transitionActive) {
				// Before each sort, both rank arrays are reset to identity so every slot points at
				// its own row.
				for (int j = 0; j < this.sniperRankOrder.length; j++) {
					this.sniperRankOrder[j] = j;
				}

				for (int j = 0; j < this.rapidFireRankOrder.length; j++) {
					this.rapidFireRankOrder[j] = j;
				}

				if (this.roundTotals.size() != 0) {
					this.roundTotals.removeAllElements();
				}
				// The last row of each table is the player's slot: index 8 of the nine sniper
				// rows, index 6 of the seven rapid-fire rows. Removing it and appending roundRow
				// again keeps the sizes at 9 and 7, which sniperTotals, rapidFireTotals and both
				// rank arrays depend on.
				if (this.playMode == 0) {
					if (this.sniperRows.elementAt(8) != null)
						this.sniperRows.removeElementAt(8);
				} else if (this.rapidFireRows.elementAt(6) != null) {
					this.rapidFireRows.removeElementAt(6);
				}
				// round is 1-based, so roundScores must already hold the score of the round just
				// played.
				this.currentRoundScore = ((String) ShootGameMIDlet.gameScreen.roundScores
						.elementAt(ShootGameMIDlet.gameScreen.round - 1));
				System.out.println(new StringBuffer("round here=").append(
						ShootGameMIDlet.gameScreen.round).toString());
				this.roundRow[7] = ShootGameMIDlet.gameScreen.playerName;
				this.roundRow[8] = ShootGameMIDlet.gameScreen.playerCountry;

				// A tournament stores the score in the column for this round. Quick play always
				// uses column 6, which is the column it totals.
				if (this.tournamentMode == 1) {
					this.roundRow[(ShootGameMIDlet.gameScreen.round - 1)] = this.currentRoundScore;
				} else {
					this.roundRow[6] = this.currentRoundScore;
				}
				if (this.playMode == 0)
					this.sniperRows.addElement(this.roundRow);
				else {
					this.rapidFireRows.addElement(this.roundRow);
				}

				// In a tournament a row's total is the sum of columns 0..round-1. For example, in
				// round 2 indiaRow totals 1002 + 973 = 1975, shown as 197.5.
				if (this.tournamentMode == 1) {
					if (this.playMode == 0) {
						for (int j = 0; j < this.sniperRows.size(); j++) {
							String[] scores = (String[]) this.sniperRows
									.elementAt(j);
							int roundscore = 0;
							for (int rounds = 0; rounds < ShootGameMIDlet.gameScreen.round; rounds++) {
								System.out
										.println(new StringBuffer(
												"ShootGameMIDlet.gameScreen.round=")
												.append(
														ShootGameMIDlet.gameScreen.round)
												.toString());
								roundscore += Integer.parseInt(scores[rounds]);
							}
							this.roundTotals.addElement(String.valueOf(roundscore));
						}
					} else {
						for (int j = 0; j < this.rapidFireRows.size(); j++) {
							String[] scores = (String[]) this.rapidFireRows
									.elementAt(j);
							int roundscore = 0;
							for (int rounds = 0; rounds < ShootGameMIDlet.gameScreen.round; rounds++) {
								System.out
										.println(new StringBuffer(
												"ShootGameMIDlet.gameScreen.round=")
												.append(
														ShootGameMIDlet.gameScreen.round)
												.toString());
								roundscore += Integer.parseInt(scores[rounds]);
							}
							this.roundTotals.addElement(String.valueOf(roundscore));
						}
					}
				} else if (this.playMode == 0)
					for (int j = 0; j < this.sniperRows.size(); j++) {
						String[] scores = (String[]) this.sniperRows
								.elementAt(j);
						int roundscore = 0;
						roundscore += Integer.parseInt(scores[6]);
						this.roundTotals.addElement(String.valueOf(roundscore));
					}
				else {
					for (int j = 0; j < this.rapidFireRows.size(); j++) {
						String[] scores = (String[]) this.rapidFireRows
								.elementAt(j);
						int roundscore = 0;
						roundscore += Integer.parseInt(scores[6]);
						this.roundTotals.addElement(String.valueOf(roundscore));
					}
				}

				// scores are stored in tenths; insert the decimal point
				this.currentRoundScore = (new StringBuffer(
						this.currentRoundScore.substring(0,
								this.currentRoundScore.length() - 1))
						.append(".").append(
								this.currentRoundScore.substring(this.currentRoundScore
										.length() - 1)).toString());

				// Clearing the flag keeps the following paints from rebuilding and re-sorting the
				// table.
				this.transitionActive = false;

				// Each entry pairs the row's name with its lowercased country. For example,
				// indiaRow gives "Indian Army,india", and the country part is later matched
				// against countryKeys to find the flag.
				if (this.playMode == 0)
					for (int j = 0; j < this.sniperRows.size(); j++) {
						String[] rowss = (String[]) this.sniperRows
								.elementAt(j);
						String players = rowss[7];
						String countrys = rowss[8].toLowerCase();
						String playerNameCountry = new StringBuffer(players)
								.append(",").append(countrys).toString();
						this.playerEntries.addElement(playerNameCountry);
						String stringPlayerTotalScore = (String) this.roundTotals
								.elementAt(j);
						this.sniperTotals[j] = Integer
								.parseInt(stringPlayerTotalScore);
					}
				else {
					for (int j = 0; j < this.rapidFireRows.size(); j++) {
						String[] rowss = (String[]) this.rapidFireRows
								.elementAt(j);
						String players = rowss[7];
						String countrys = rowss[8].toLowerCase();
						String playerNameCountry = new StringBuffer(players)
								.append(",").append(countrys).toString();
						this.playerEntries.addElement(playerNameCountry);
						System
								.out.println(new StringBuffer(
										"playerTotalScore.size()=").append(
										this.roundTotals.size()).toString());
						String stringPlayerTotalScore = (String) this.roundTotals
								.elementAt(j);
						this.rapidFireTotals[j] = Integer
								.parseInt(stringPlayerTotalScore);
						System.out.println(new StringBuffer("scores1[").append(
								j).append("]=").append(this.rapidFireTotals[j])
								.toString());
					}
				}
				// Every swap exchanges a score and its rank slot together, so sniperRankOrder[j]
				// keeps naming the playerEntries index whose total sits at sniperTotals[j].
				if (this.playMode == 0) {
					// The sort compares whole totals in tenths and swaps whenever the total at j
					// is larger than the one at k, which moves higher totals toward index 0.
					for (int j = 1; j < this.sniperTotals.length; j++) {
						for (int k = 0; k < this.sniperTotals.length - 1; k++) {
							if (this.sniperTotals[j] > this.sniperTotals[k]) {
								int temp = this.sniperTotals[j];
								this.sniperTotals[j] = this.sniperTotals[k];
								this.sniperTotals[k] = temp;

								int temp1 = this.sniperRankOrder[j];
								this.sniperRankOrder[j] = this.sniperRankOrder[k];
								this.sniperRankOrder[k] = temp1;
							}
						}
					}
				} else {
					for (int j = 1; j < this.rapidFireTotals.length; j++)
						for (int k = 0; k < this.rapidFireTotals.length - 1; k++) {
							if (this.rapidFireTotals[j] > this.rapidFireTotals[k]) {
								int temp = this.rapidFireTotals[j];
								this.rapidFireTotals[j] = this.rapidFireTotals[k];
								this.rapidFireTotals[k] = temp;

								int temp2 = this.rapidFireRankOrder[j];
								this.rapidFireRankOrder[j] = this.rapidFireRankOrder[k];
								this.rapidFireRankOrder[k] = temp2;
							}
						}
				}
			}
			// Rank slot j shows total j and the entry its rank array points to. Rows are 15 px
			// apart from y 50, so nine sniper rows end at y 170.
			int rank;
			if (this.playMode == 0) {
				for (int j = 0; j < this.sniperRankOrder.length; j++) {
					String tmpStringPlayerTotalScore = String
							.valueOf(this.sniperTotals[j]);
					String tmpPlayerNameCountry = (String) this.playerEntries
							.elementAt(this.sniperRankOrder[j]);
					// The name is the text before the first comma, and the country is the text
					// after it.
					String playerName2 = tmpPlayerNameCountry.substring(0,
							tmpPlayerNameCountry.indexOf(","));
					// The row whose name equals the player's name is drawn in selectedStyle.
					if (playerName2.equals(ShootGameMIDlet.gameScreen.playerName))
						textRenderer.setStyle(selectedStyle);
					else {
						textRenderer.setStyle(plainStyle);
					}
					textRenderer.drawString(g, playerName2, 28, 50 + j * 15, 20);
					// The total is shown with its last digit after a decimal point. For example,
					// 1975 is drawn as "197.5".
					String scoreText = new StringBuffer(
							tmpStringPlayerTotalScore.substring(0,
									tmpStringPlayerTotalScore.length() - 1))
							.append(".").append(
									tmpStringPlayerTotalScore.substring(
											tmpStringPlayerTotalScore.length() - 1))
							.toString();
					textRenderer.drawString(g, scoreText, 135, 50 + j * 15, 20);
					rank = j + 1;
					textRenderer.drawString(g, new StringBuffer(String.valueOf(rank))
							.append(".").toString(), 12, 50 + j * 15, 20);

					String countryRound = tmpPlayerNameCountry
							.substring(tmpPlayerNameCountry.indexOf(",") + 1);
					// The flag is found by matching the country against countryKeys and drawn at x
					// 120.
					for (int k = 0; k < this.countryKeys.length; k++) {
						if (countryRound.equals(this.countryKeys[k]))
							g.drawImage(this.flagImages[k], 120, 50 + j * 15,
									20);
					}
				}
			} else {
				// Same ranking and drawing as the sniper branch, over seven rapid-fire rows.
				for (int j = 0; j < this.rapidFireRankOrder.length; j++) {
					String tmpStringPlayerTotalScore = String
							.valueOf(this.rapidFireTotals[j]);
					String tmpPlayerNameCountry = (String) this.playerEntries
							.elementAt(this.rapidFireRankOrder[j]);
					System.out.println(new StringBuffer("nameCountrys=").append(
							this.playerEntries.elementAt(j)).append(
							",score=").append(
							this.roundTotals.elementAt(j)).toString());
					String playerName2 = tmpPlayerNameCountry.substring(0,
							tmpPlayerNameCountry.indexOf(","));
					if (playerName2.equals(ShootGameMIDlet.gameScreen.playerName))
						textRenderer.setStyle(selectedStyle);
					else {
						textRenderer.setStyle(plainStyle);
					}
					textRenderer.drawString(g, playerName2, 28, 50 + j * 15, 20);
					String scoreText = new StringBuffer(
							tmpStringPlayerTotalScore.substring(0,
									tmpStringPlayerTotalScore.length() - 1))
							.append(".").append(
									tmpStringPlayerTotalScore.substring(
											tmpStringPlayerTotalScore.length() - 1))
							.toString();
					textRenderer.drawString(g, scoreText, 135, 50 + j * 15, 20);
					rank = j + 1;
					textRenderer.drawString(g, new StringBuffer(String.valueOf(rank))
							.append(".").toString(), 12, 50 + j * 15, 20);
					String countryRound = tmpPlayerNameCountry
							.substring(tmpPlayerNameCountry.indexOf(",") + 1);
					for (int k = 0; k < this.countryKeys.length; k++) {
						if (countryRound.equals(this.countryKeys[k]))
							g.drawImage(this.flagImages[k], 120, 50 + j * 15,
									20);
					}
				}
			}
			// Started by the center key through startRoundPending. Before the next round the round
			// counter advances and the round state resets, and the menu images are freed before
			// the game screen is prepared.
			if (this.startRoundPending) {

				if (ShootGameMIDlet.gameScreen.tournamentOver)
					this.screenState = 13;
				else {
					ShootGameMIDlet.gameScreen.round += 1;
					textRenderer.setStyle(plainStyle);
					textRenderer.drawString(g, "loading...", 88, 154, 17);

					ShootGameMIDlet.gameScreen.roundState = 0;

					this.currentRoundScore = null;

					releaseImages();
					ShootGameMIDlet.gameScreen.prepare();
					// Rapid fire also calls nextRapidFireRound after its setup. Sniper mode only
					// runs setupSniperShot.
					if (this.playMode == 1) {
						ShootGameMIDlet.gameScreen.setupRapidFire();
						ShootGameMIDlet.gameScreen
								.nextRapidFireRound();
					} else {
						ShootGameMIDlet.gameScreen.setupSniperShot();
					}
					ShootGameMIDlet.display.setCurrent(ShootGameMIDlet.gameScreen);
					ShootGameMIDlet.activeScreen = 2;
					this.startRoundPending = false;
				}

			}
			break;

		case 22:
			g.drawImage(this.menuBackground, 0, 0, 20);
			textRenderer.setStyle(plainStyle);
			// Instructions are shown six lines per page, so the 19 help lines fill 4 pages.
			drawScrollingText(g, this.helpTextLines, 88, 68, 6, 20);
			if (this.backPending) {
				this.screenState = 2;
				this.backPending = false;
			}
			textRenderer.setStyle(plainStyle);
			textRenderer.drawString(g, "Back(#)", 131, 178, 17);
			break;

		case 24:
			g.drawImage(this.menuBackground, 0, 0, 20);
			textRenderer.setStyle(plainStyle);

			textRenderer.drawString(g, "Top5", 30, 90 + this.textYOffset, 17);
			// The score column is centered at x 195 + (-52 << 1) = 91.
			textRenderer.drawString(g, "Score", 195 + (this.scoreOffset << 1), 90
					+ this.textYOffset, 17);
			// Alternating 20 px bands start at y 69 (three bands) and y 89 (two bands), 40 px
			// apart each, behind five rows 20 px apart.
			for (int i = 0; i < 3; i++) {
				g.setColor(5066061);
				g.fillRect(10, 105 + this.textYOffset + i * 40, 159, 20);
			}
			
			for (int i = 0; i < 2; i++) {
				g.setColor(3487029);
				g.fillRect(10, 125 + this.textYOffset + i * 40, 159, 20);
			}
			for (int i = 0; i < 5; i++) {
				String refinedScore;
				// A zero score becomes "---", which the decimal step turns into "--.-".
				if (this.topScores[i] == 0) {
					refinedScore = "---";
				} else {
					refinedScore = String.valueOf(this.topScores[i]);
				}
				refinedScore = new StringBuffer(refinedScore
						.substring(0, refinedScore.length() - 1))
						.append(".").append(
								refinedScore.substring(refinedScore.length() - 1))
						.toString();
				textRenderer.drawString(g, refinedScore, 195 + (this.scoreOffset << 1),
						108 + this.textYOffset + i * 20, 17);
			}
			for (int i = 0; i < 5; i++) {
				String serialNumber = String.valueOf(i + 1);
				textRenderer.drawString(g, serialNumber, 30, 108
						+ this.textYOffset + i * 20, 17);
			}
			if (this.backPending) {
				this.screenState = 2;
				this.backPending = false;
			}
			textRenderer.setStyle(plainStyle);
			textRenderer.drawString(g, "Back(#)", 131, 178, 17);
			break;

		case 26:
			g.drawImage(this.menuBackground, 0, 0, 20);
			textRenderer.setStyle(plainStyle);
			// The nine about lines fill 2 pages of six.
			drawScrollingText(g, this.factLines, 88, 68, 6, 20);
			if (this.backPending) {
				this.screenState = 2;
				this.backPending = false;
			}
			textRenderer.setStyle(plainStyle);
			textRenderer.drawString(g, "Back(#)", 131, 178, 17);
			break;

		case 27:
			g.drawImage(this.menuBackground, 88, 104, 3);
			// The button order on screen shows which mode is picked. The center key confirms and
			// moves on to screen 30.
			if (this.playMode == 0) {
				g.drawImage(this.modeButton, 88, 82, 3);
				g.drawImage(this.modeButtonAlt, 88, 124, 3);
				textRenderer.setStyle(selectedStyle);
				textRenderer.drawString(g, "Sniper Shot", 101, 78, 17);
				textRenderer.setStyle(plainStyle);
				textRenderer.drawString(g, "Rapid Fire", 101, 119, 17);
			} else {
				g.drawImage(this.modeButton, 88, 84, 3);
				g.drawImage(this.modeButtonAlt, 88, 122, 3);
				textRenderer.setStyle(plainStyle);
				textRenderer.drawString(g, "Sniper Shot", 101, 80, 17);
				textRenderer.setStyle(dimStyle);
				textRenderer.drawString(g, "Rapid Fire", 101, 117, 17);
			}
			break;

		case 29:
			g.drawImage(this.menuBackground, 0, 0, 20);
			// The army box gets a differently colored border while inputMode 4 has focus.
			if (this.inputMode == 4)
				g.setColor(16711680);
			else {
				g.setColor(255, 255, 255);
			}
			g.fillRect(11, 190 + this.textYOffset, 154, 19);
			g.setColor(0, 0, 0);
			g.fillRect(13, 192 + this.textYOffset, 150, 15);

			textRenderer.setStyle(plainStyle);
			textRenderer.drawString(g, this.countryNames[this.countryIndex], 15, 195
					+ this.textYOffset, 20);
			g.setColor(6645093);
			g.fillRect(12, 172 + this.textYOffset, 150, 15);
			g.drawImage(this.flagImages[this.countryIndex], 136, 195
					+ this.textYOffset, 24);
			textRenderer.drawString(g, "Select your army :", 15, 175
					+ this.textYOffset, 20);
			// The left arrow is hidden at index 0 and the right arrow at 14, the limits the keys
			// allow.
			if (this.countryIndex != 0) {
				g.drawImage(this.arrowLeftImage, 2, 192 + this.textYOffset, 20);
			}
			if (this.countryIndex != 14) {
				g.drawImage(this.arrowRightImage, 200 + this.scoreOffset, 192
						+ this.textYOffset, 20);
			}
			g.setColor(6645093);
			g.fillRect(12, 75 + this.textYOffset, 150, 15);
			textRenderer.setStyle(plainStyle);

			textRenderer.drawString(g, "Enter your name :", 15, 78 + this.textYOffset,
					20);
			// The name box, OK button and keyboard are drawn only for inputMode 2 to 5.
			switch (this.inputMode) {
			case 2:
			case 3:
			case 4:
			case 5:
				g.drawImage(this.okButtonImage, 71, 232 + this.textYOffset, 20);
				g.setColor(255, 255, 255);
				g.fillRect(11, 93 + this.textYOffset, 154, 19);
				g.setColor(0, 0, 0);
				g.fillRect(13, 95 + this.textYOffset, 150, 15);
				if (this.nameLength > 0) {
					// Name characters are placed 6 px apart from x 15, since 67 + 6j - 32 - 20 =
					// 15 + 6j.
					for (int j = 0; j < this.nameLength; j++) {
						if (this.enteredChars[j] != null) {
							TextDrawer.drawText(g, this.enteredChars[j],
									67 + j * 6 - 32 - 20, 98
											+ this.textYOffset, 0,
									TextDrawer.normalStyle);
						}
					}
				}
				// on-screen keyboard: two rows of 14 keys
				for (int j = 0; j < 14; j++) {
					if (j < 13) {
						g.setColor(0, 0, 0);
						g.fillRect(40 + j * 10 - 2 - 35, 133
								+ this.textYOffset, 9, 13);
						g.fillRect(40 + j * 10 - 2 - 35, 153
								+ this.textYOffset, 9, 13);
					} else {
						g.setColor(0, 0, 0);
						g.fillRect(133, 133 + this.textYOffset, 34, 13);
						g.fillRect(133, 153 + this.textYOffset, 39, 13);
					}
					TextDrawer.drawText(g, this.keyboardChars[j], 40 + j
							* 10 - 35, 135 + this.textYOffset, 0,
							TextDrawer.normalStyle);
					TextDrawer.drawText(g, this.keyboardChars[(j + 14)],
							40 + j * 10 - 35, 155 + this.textYOffset, 0,
							TextDrawer.normalStyle);
				}
				switch (this.inputMode) {
				case 2:
					g.setColor(255, 0, 0);
					// The highlight uses the same x formula as the keys, which gives x 133 for
					// column 13, the wide key.
					if ((this.charIndex >= 0) && (this.charIndex <= 13)) {
						if (this.charIndex == 13) {
							g.drawRect(40 + 10
									* this.charIndex - 2 - 35, 133
									+ this.textYOffset, 34, 13);
						} else {
							g.drawRect(40 + 10 * this.charIndex
									- 2 - 35, 133 + this.textYOffset, 9,
									13);
						}
					}
					break;
				case 3:
					g.setColor(255, 0, 0);
					if ((this.charIndex >= 0) && (this.charIndex <= 13)) {
						if (this.charIndex == 13)
							g.drawRect(40 + 10
									* this.charIndex - 2 - 35, 153
									+ this.textYOffset, 39, 13);
						else {
							g.drawRect(40 + 10 * this.charIndex
									- 2 - 35, 153 + this.textYOffset, 9,
									13);
						}
					}
					break;
				// Outlines the OK button when it has focus.
				case 5:
					g.setColor(65280);
					g.drawRect(70, 232 + this.textYOffset, 33, 17);
				}
				break;
			}
			break;

		case 30:
			g.drawImage(this.menuBackground, 88, 104, 3);
			// The button images and styles follow playMode, and the item drawn 2 px higher marks
			// the tournamentMode selection.
			if (this.tournamentMode == 0) {
				if (this.playMode == 0) {
					g.drawImage(this.modeButton, 88, 82, 3);
					g.drawImage(this.modeButton, 88, 124, 3);
					textRenderer.setStyle(selectedStyle);
				} else {
					textRenderer.setStyle(dimStyle);
					g.drawImage(this.modeButtonAlt, 88, 82, 3);
					g.drawImage(this.modeButtonAlt, 88, 124, 3);
				}
				textRenderer.drawString(g, "Quick Play", 93, 76, 17);
				textRenderer.setStyle(plainStyle);
				textRenderer.drawString(g, "Tournament", 93, 119, 17);
			} else {
				if (this.playMode == 0) {
					g.drawImage(this.modeButton, 88, 84, 3);
					g.drawImage(this.modeButton, 88, 122, 3);
					textRenderer.setStyle(selectedStyle);
				} else {
					g.drawImage(this.modeButtonAlt, 88, 84, 3);
					g.drawImage(this.modeButtonAlt, 88, 122, 3);
					textRenderer.setStyle(dimStyle);
				}
				textRenderer.drawString(g, "Tournament", 93, 115, 17);
				textRenderer.setStyle(plainStyle);
				textRenderer.drawString(g, "Quick Play", 93, 78, 17);
			}
			break;

		// Reached the paint after the name is confirmed. It resets the game, frees the menu
		// images, prepares and sets up the chosen mode, and switches the display.
		case 98:
			g.setColor(0);
			g.fillRect(0, 0, 176, 208);

			textRenderer.setStyle(plainStyle);
			textRenderer.drawString(g, "loading...", 88, 154, 17);
			
			ShootGameMIDlet.gameScreen.resetGame();

			releaseImages();
			ShootGameMIDlet.gameScreen.prepare();
			if (this.playMode == 0) {
				ShootGameMIDlet.gameScreen.setupSniperShot();
			} else {
				ShootGameMIDlet.gameScreen.setupRapidFire();
			}
			ShootGameMIDlet.display.setCurrent(ShootGameMIDlet.gameScreen);
			ShootGameMIDlet.activeScreen = 2;
			break;

		// Entered from Start Game once playLimit.playCount reaches 5. keyPressed has no case for
		// this state.
		case 44444:
			g.setColor(0, 0, 0);
			g.fillRect(0, 0, 250, 320);
			this.disabledMessage = new String[]{
					"Your game tries", 
					"are over, Please",
					"delete the game",
					"and download it",
					"again from Orbis", 
					"Store to play more!" ,				
			};
			textRenderer.setStyle(plainStyle);
			for (int i = 0; i < this.disabledMessage.length; i++) {
				textRenderer.drawString(g, this.disabledMessage[i], 88, 60 + i * 15, 17);
			}
			if (this.messageTimer < 20) {
				this.messageTimer += 1;
			}
			break;
			
		case 100:
			g.setColor(0, 0, 0);
			g.fillRect(0, 0, 176, 208);

			String[] s;
			// Entries are drawn 15 px apart, offset by scrollOffset, and only when their y falls
			// in 50..275. For example, with scrollOffset -30 the first two entries (y 20 and 35)
			// are skipped and the third is drawn at y 50.
			if ((s = InfoStore.readAll()) != null) {
				TextDrawer.drawLabel(g, new StringBuffer("total info=").append(
						s.length).toString(), 88, 35, 20, 0,
						TextDrawer.headerStyle);

				for (int i = 0; i < s.length; i++) {
					if ((50 + i * 15 + this.scrollOffset >= 50)
							&& (50 + i * 15 + this.scrollOffset <= 275)) {
						TextDrawer.drawText(g, s[i], 88, 50 + i * 15
								+ this.scrollOffset, 20,
								TextDrawer.normalStyle);
					}
				}
			}
			break;
		}
	}

	protected final void keyPressed(int keyCode) {
		// Each case also accepts the other listed codes for the same action.
		switch (keyCode) {
		case KEY_NUM4:
		case -2:
		case 2:
			// Left lowers the volume while the sound item is selected, stopping at 0.
			if ((this.screenState == 2) && (this.menuIndex == 2)) {
				this.volumeLevel -= 1;
				if (this.volumeLevel <= 0) {
					this.volumeLevel = 0;
				}
			}
			// On name entry, left moves the army down (stopping at 0) or the key column left
			// (wrapping from 0 to 13). When inputMode is 0 it wraps optionIndex from 0 to 3.
			if (this.screenState == 29) {
				if (this.inputMode == 4) {
					this.countryIndex = (this.countryIndex > 0 ? this.countryIndex - 1
							: 0);
				} else if ((this.inputMode == 2) || (this.inputMode == 3)) {
					if (this.charIndex > 0)
						this.charIndex -= 1;
					else
						this.charIndex = 13;
				} else if (this.inputMode == 0) {
					if (this.optionIndex > 0)
						this.optionIndex -= 1;
					else
						this.optionIndex = 3;
				}
			}
			break;

		case KEY_NUM2:
		case -1:
		case 1:
			// Up picks quick play on screen 30 and sniper shot on screen 27, and moves a menu
			// selection up, stopping at 0.
			if (this.screenState == 30) {
				this.tournamentMode = 0;
			}
			if (this.screenState == 27) {
				this.playMode = 0;
			}
			if ((this.screenState == 2) || (this.screenState == 4)
					|| (this.screenState == 40) || (this.screenState == 50)) {
				this.menuIndex = (this.menuIndex > 0 ? this.menuIndex - 1 : 0);
			}
			if ((this.screenState == 22) || (this.screenState == 26))
				this.pageNumber -= 1;
			// Up raises scrollOffset by 15, which moves the info list down the screen.
			if (this.screenState == 100) {
				this.scrollOffset += 15;
			}
			if (this.screenState == 29) {
				// Moves focus up one step, from 5 to 4, 3 and then 2, and no further.
				if ((this.inputMode == 2) || (this.inputMode == 3)
						|| (this.inputMode == 4) || (this.inputMode == 5)) {
					if (this.inputMode > 2)
						this.inputMode -= 1;
				}
			}
			break;

		case KEY_NUM6:
		case -5:
		case 5:
			// Right raises the volume, stopping at 5.
			if ((this.screenState == 2) && (this.menuIndex == 2)) {
				this.volumeLevel += 1;
				if (this.volumeLevel >= 5) {
					this.volumeLevel = 5;
				}
			}
			// Moves the army up to 14, or the key column right (wrapping from 13 to 0). When
			// inputMode is 0 it wraps optionIndex from 3 to 0.
			if (this.screenState == 29) {
				if (this.inputMode == 4) {
					this.countryIndex = (this.countryIndex < 14 ? this.countryIndex + 1
							: 14);
					System.out.println(new StringBuffer("countryIndex=")
							.append(this.countryIndex).toString());
				} else if ((this.inputMode == 2) || (this.inputMode == 3)) {
					if (this.charIndex < 13)
						this.charIndex += 1;
					else
						this.charIndex = 0;
				} else if (this.inputMode == 0) {
					if (this.optionIndex < 3)
						this.optionIndex += 1;
					else {
						this.optionIndex = 0;
					}
				}
			}
			break;

		case KEY_NUM8:
		case -6:
		case 6:
			// Down picks tournament on screen 30 and rapid fire on screen 27.
			if (this.screenState == 30) {
				this.tournamentMode = 1;
			}
			if (this.screenState == 27) {
				this.playMode = 1;
			}
			if ((this.screenState == 22) || (this.screenState == 26))
				this.pageNumber += 1;
			// Main and pause menus move down, stopping at their last item.
			if (this.screenState == 2) {
				this.menuIndex = (this.menuIndex < this.mainMenuItems.length - 1 ? this.menuIndex + 1
						: this.mainMenuItems.length - 1);
			}
			if (this.screenState == 4) {
				this.menuIndex = (this.menuIndex < this.pauseMenuItems.length - 1 ? this.menuIndex + 1
						: this.pauseMenuItems.length - 1);
			}
			if (this.screenState == 100) {
				this.scrollOffset -= 15;
			}
			// Moves focus down from 2 to 3, 4 and then 5. The outer condition leaves 5 unchanged.
			if (this.screenState == 29) {
				if ((this.inputMode == 2) || (this.inputMode == 3)
						|| (this.inputMode == 4)) {
					if (this.inputMode < 5)
						this.inputMode += 1;
				}
			}
			break;

		case KEY_NUM5:
		case -20:
		case 20:
			// The checks below run one after another against the current screenState, so their
			// order decides how far one press moves. Screen 30 is tested before 27, so a press on
			// 27 stops at 30 instead of going on to 29.
			if (this.screenState == 4) {
				this.menuSelectPending = true;
			}
			if ((this.screenState == 26) || (this.screenState == 22)
					|| (this.screenState == 24)) {
				this.backPending = true;
			}
			if (this.screenState == 29) {
				switch (this.inputMode) {
				// The top row appends its letter, and column 13 (SPACE) appends a space. Input
				// stops once 8 characters are typed.
				case 2:
					if (this.nameLength < this.enteredChars.length) {
						if (this.charIndex == 13)
							this.enteredChars[this.nameLength] = " ";
						else {
							this.enteredChars[this.nameLength] = this.keyboardChars[this.charIndex];
						}
						this.nameLength += 1;
					}
					break;
				// In the bottom row, column 13 (DELETE) removes the last character. Any other
				// column appends keyboardChars[charIndex + 14]; for example, column 0 gives "N".
				case 3:
					if ((this.nameLength < this.enteredChars.length + 1)
							&& (this.charIndex == 13) && (this.nameLength > 0)) {
						this.enteredChars[(this.nameLength - 1)] = "";
						this.nameLength -= 1;
					}
					if ((this.nameLength < this.enteredChars.length)
							&& (this.charIndex != 13)) {
						this.enteredChars[this.nameLength] = this.keyboardChars[(this.charIndex + 14)];
						this.nameLength += 1;
					}
					break;
				// OK joins the characters into playerNameText. On the last character it stores the
				// name and country on gameScreen and ShootGameMIDlet, then moves to state 98. An
				// empty name does nothing.
				case 5:
					if (this.nameLength > 0) {
						System.out.println(new StringBuffer("tpi=").append(
								this.nameLength).toString());
						for (int j = 0; j < this.nameLength; j++) {
							this.playerNameText = (this.playerNameText + this.enteredChars[j]);
							if (j == this.nameLength - 1) {
								ShootGameMIDlet.gameScreen.playerCountry = this.countryNames[this.countryIndex];

								ShootGameMIDlet.gameScreen.playerName = this.playerNameText;
								ShootGameMIDlet.playerName = this.playerNameText;
								ShootGameMIDlet.playerCountry = this.countryKeys[this.countryIndex];
								ShootGameMIDlet.playerEmail = "player@mail.example";
								this.screenState = 98;
								this.inputMode = 2;
							}
						}
					}
					break;
				}
			}
			// Opening name entry preloads the current gameScreen.playerName, one character per
			// slot. The last slot takes substring(j), which is also a single character.
			if (this.screenState == 30) {
				this.enteredChars = new String[8];
				this.playerNameText = "";
				this.nameLength = 0;
				if (ShootGameMIDlet.gameScreen.playerName != null) {
					System.out.println(new StringBuffer(
							"ShootGameMIDlet.gameScreen.name=").append(
							ShootGameMIDlet.gameScreen.playerName).toString());
					this.nameLength = ShootGameMIDlet.gameScreen.playerName.length();
					for (int j = 0; j < ShootGameMIDlet.gameScreen.playerName.length(); j++) {
						if (j == ShootGameMIDlet.gameScreen.playerName.length() - 1)
							this.enteredChars[j] = ShootGameMIDlet.gameScreen.playerName
									.substring(j);
						else {
							this.enteredChars[j] = ShootGameMIDlet.gameScreen.playerName
									.substring(j, j + 1);
						}
						System.out.print(new StringBuffer("dnamestring")
								.append(j).append(":").append(
										this.enteredChars[j]).toString());
					}
				}
				this.screenState = 29;
			}
			if (this.screenState == 27) {
				this.screenState = 30;
			}
			if (this.screenState == 2) {
				switch (this.menuIndex) {
				// Start Game stops the music and resets both mode choices. After 5 counted plays
				// it shows state 44444 instead. countPlay runs in either case.
				case 0:
					stopSound();
					this.menuIndex = 0;
					this.tournamentMode = 0;
					this.playMode = 0;
					this.screenState = 27;
					if (ShootGameMIDlet.instance.playLimit.playCount >= 5) {
						this.messageTimer = 0;
						this.screenState = 44444;
					}
					ShootGameMIDlet.instance.playLimit.countPlay();

					break;
				case 1:
					this.screenState = 22;
					break;
				case 2:
					// The == check works because both labels are the same string literals, which
					// Java interns.
					this.mainMenuItems[2] = (this.mainMenuItems[2] == "Sound On" ? "Sound Off"
							: "Sound On");

					this.soundOn = (!this.soundOn);
					if (this.soundOn)
						startSound();
					else {
						stopSound();
					}
					this.screenState = 2;
					break;
				case 3:
					this.screenState = 24;
					break;
				case 4:
					this.screenState = 5;
					break;
				case 5:
					this.screenState = 26;
					break;
				case 6:

					// Exit hands a config table to showAtEnd and returns at once.
					configHashTable = new Hashtable();
					configHashTable.put("showAt", "both");
					configHashTable.put("appId", "YOUR_APP_ID");
					configHashTable.put("viewMandatory", "true");
					new VservManager(ShootGameMIDlet.instance, configHashTable)
							.showAtEnd();
					return;
				}
			}
			if (this.screenState == 1) {
				this.transitionActive = true;
			}
			// If the tournament is over, the press goes straight to the submit prompt. Otherwise
			// it leaves the next round to paint through startRoundPending.
			if (this.screenState == 14) {
				if (ShootGameMIDlet.gameScreen.tournamentOver)
					this.screenState = 13;
				else {
					this.startRoundPending = true;
				}
			}
			break;

		case 21:
		case -21:
		case KEY_STAR:
			// Continuing from the scorecard notice opens the popup in mode 1 and makes it the
			// current display.
			if (this.screenState == 5) {
				this.screenState = 25;
				popupScreen = new PopupScreen(this);
				popupScreen.mode = 1;
				ShootGameMIDlet.display.setCurrent(popupScreen);
			}
			// The submit total is the sum of all round scores in tenths. For example, "955" and
			// "987" give 1942. It is saved and submitted before returning to the main menu.
			if (this.screenState == 13) {
				int tmpInt = 0;
				for (int j = 0; j < ShootGameMIDlet.gameScreen.roundScores.size(); j++) {
					tmpInt += Integer
							.parseInt((String) ShootGameMIDlet.gameScreen.roundScores.elementAt(j));
				}
				System.out.println(new StringBuffer("tmpInt=").append(tmpInt)
						.toString());
				ShootGameMIDlet.instance.scoreStore.score = tmpInt;
				ShootGameMIDlet.instance.scoreStore.saveScore();
				ShootGameMIDlet.instance.scoreStore.submitScore();
				this.screenState = 2;
			}
			break;

		case 22:
		case -22:
		case KEY_POUND:
			// Pound leaves the scorecard notice and the info list for the main menu.
			if ((this.screenState == 5) || (this.screenState == 100)) {
				this.screenState = 2;
			}
			if ((this.screenState == 26) || (this.screenState == 22)
					|| (this.screenState == 24)) {
				this.backPending = true;
			}
			// Declining to submit still saves the summed score, using a new GameDataStore, but
			// does not submit it.
			if (this.screenState == 13) {
				int tmpInt = 0;
				for (int j = 0; j < ShootGameMIDlet.gameScreen.roundScores.size(); j++) {
					tmpInt += Integer
							.parseInt((String) ShootGameMIDlet.gameScreen.roundScores.elementAt(j));
				}
				ShootGameMIDlet.instance.scoreStore = new GameDataStore();
				ShootGameMIDlet.instance.scoreStore.score = tmpInt;
				ShootGameMIDlet.instance.scoreStore.saveScore();

				this.screenState = 2;
			}
			break;

		case KEY_NUM0:
		}
	}

	protected final void keyReleased(int keyCode) {
	}

	/**
	 * Pages hold six lines, and the page count rounds up: 19 lines give 4 pages and 9 lines give
	 * 2. pageNumber is clamped to that range first, so the keys may push it out of range.
	 */
	private void drawScrollingText(Graphics g, String[] text, int x, int y,
			int lineCount, int anchor) {
		int len;
		if (text.length % 6 == 0)
			len = text.length / 6;
		else
			len = text.length / 6 + 1;
		if (this.pageNumber < 1) {
			this.pageNumber = 1;
		}
		if (this.pageNumber > len) {
			this.pageNumber = len;
		}
		// Line i is drawn at y 68 + 20 × its position on the page, or 2 px higher if it equals
		// menuIndex. Setting i to 100 after the last line stops a short last page. For example,
		// page 4 of 19 lines draws only index 18.
		for (int i = this.pageNumber * 6 - 6; i < this.pageNumber * 6; i++) {
			if (i == this.menuIndex) {
				textRenderer.setStyle(plainStyle);

				if (text[i] != null)
					textRenderer.drawString(g, text[i], 88, 66 + (i - this.pageNumber
							* 6 + 6)
							* 20, 17);

			} else {
				if (text[i] != null)
					textRenderer.drawString(g, text[i], 88, 68 + (i - this.pageNumber
							* 6 + 6)
							* 20, 17);

			}
			if (i == text.length - 1)
				i = 100;
		}
		// page arrow: glyph 30 on the first page, glyph 31 on the last
		if ((this.pageNumber == 1) && (len != 1)) {

			// The clip is a one-glyph window at (84,188). The glyph sheet is shifted so that
			// column 30 or 31 of glyph row 2 lands in it, and the full clip is restored
			// afterwards. A single page, or any middle page, shows no arrow.
			textRenderer.setStyle(selectedStyle);
			BitmapFont font = textRenderer;
			font.graphics.setClip(84, 188, font.glyphWidth, font.glyphHeight);
			font.graphics.drawImage(font.glyphSheet, 84 - 30 * font.glyphWidth,
					188 - 2 * font.glyphHeight, 20);
			font.graphics.setClip(0, 0, 176, 208);
		} else if ((this.pageNumber == len) && (len != 1)) {

			textRenderer.setStyle(selectedStyle);
			BitmapFont font = textRenderer;
			font.graphics.setClip(84, 188, font.glyphWidth, font.glyphHeight);
			font.graphics.drawImage(font.glyphSheet, 84 - 31 * font.glyphWidth,
					188 - 2 * font.glyphHeight, 20);
			font.graphics.setClip(0, 0, 176, 208);
		}
	}

	/**
	 * Loop count -1 repeats the MIDI indefinitely. The player is realized before VolumeControl is
	 * fetched, because controls are available only after realize. The level is volumeLevel × 20,
	 * so 5 gives 100 and 3 gives 60. Failures are only printed.
	 */
	private void startSound() {
		try {
			this.musicPlayer = Manager.createPlayer(getClass().getResourceAsStream(
					"/music.mid"), "audio/midi");
			this.musicPlayer.setLoopCount(-1);
			this.musicPlayer.realize();
			((VolumeControl) this.musicPlayer.getControl("VolumeControl"))
					.setLevel(this.volumeLevel * 20);
			this.musicPlayer.start();
		} catch (MediaException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Closing releases the player. Nulling it makes repeated calls do nothing.
	 */
	private void stopSound() {
		if (this.musicPlayer != null) {
			this.musicPlayer.close();
			this.musicPlayer = null;
		}
	}

	/**
	 * Returns null after releaseImages until loadImages runs again.
	 */
	static Image getMenuBackground(ShootGameCanvas canvas) {
		return canvas.menuBackground;
	}

}
