import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.rms.RecordStore;

/**
 * The saved top five and player, in the format that ShootGameCanvas parses, and the score server,
 * whose address is the system property score.url.
 */
public class GameDataStore implements Runnable {
	static String data;
	int score;

	// The delimiters after each top-five name and score, in the order of the saved string.
	private static final String DELIMITERS = "@/*~^()!#%";

	public static void loadData() {
		data = read("gamedata");
	}

	/**
	 * Puts score into the top five, high to low, then saves the five with the player.
	 */
	public void saveScore() {
		ShootGameCanvas canvas = ShootGameMIDlet.canvas;
		for (int i = 0; i < 5; i++) {
			if (this.score > canvas.topScores[i]) {
				for (int j = 4; j > i; j--) {
					canvas.topScores[j] = canvas.topScores[j - 1];
					canvas.playerNames[j] = canvas.playerNames[j - 1];
				}
				canvas.topScores[i] = this.score;
				canvas.playerNames[i] = ShootGameMIDlet.playerName;
				break;
			}
		}
		StringBuffer saved = new StringBuffer();
		for (int i = 0; i < 5; i++) {
			saved.append(canvas.playerNames[i]).append(DELIMITERS.charAt(2 * i))
					.append(canvas.topScores[i]).append(DELIMITERS.charAt(2 * i + 1));
		}
		saved.append(ShootGameMIDlet.playerName).append('&').append(
				ShootGameMIDlet.playerEmail).append('$').append(
				ShootGameMIDlet.playerCountry).append('+');
		data = saved.toString();
		write("gamedata", data);
	}

	/**
	 * Sends the player and score to the score server in a thread of its own.
	 */
	public void submitScore() {
		new Thread(this).start();
	}

	public void run() {
		try {
			request("submit", new StringBuffer(ShootGameMIDlet.playerName).append('\n')
					.append(ShootGameMIDlet.playerEmail).append('\n').append(
							ShootGameMIDlet.playerCountry).append('\n').append(
							this.score).append('\n').toString());
		} catch (IOException e) {
			System.out.println("score not submitted");
			e.printStackTrace();
		}
	}

	/**
	 * Calls path on the score server, a POST of body where there is one, and returns the answer.
	 */
	static String request(String path, String body) throws IOException {
		String url = System.getProperty("score.url");
		if (url == null) {
			url = "http://localhost:8765/";
		}
		HttpConnection connection = (HttpConnection) Connector.open(url + path);
		try {
			if (body != null) {
				connection.setRequestMethod(HttpConnection.POST);
				OutputStream out = connection.openOutputStream();
				out.write(body.getBytes("UTF-8"));
				out.close();
			}
			if (connection.getResponseCode() != HttpConnection.HTTP_OK) {
				throw new IOException(new StringBuffer("score server answered ").append(
						connection.getResponseCode()).toString());
			}
			InputStream in = connection.openInputStream();
			ByteArrayOutputStream answer = new ByteArrayOutputStream();
			int b;
			while ((b = in.read()) != -1) {
				answer.write(b);
			}
			in.close();
			return new String(answer.toByteArray(), "UTF-8");
		} finally {
			connection.close();
		}
	}

	/**
	 * The text kept in record store name, null when there is none.
	 */
	static String read(String name) {
		try {
			RecordStore store = RecordStore.openRecordStore(name, true);
			try {
				if (store.getNumRecords() == 0) {
					return null;
				}
				byte[] record = store.getRecord(1);
				return record == null ? "" : new String(record, "UTF-8");
			} finally {
				store.closeRecordStore();
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	static void write(String name, String text) {
		try {
			RecordStore store = RecordStore.openRecordStore(name, true);
			byte[] record = text.getBytes("UTF-8");
			if (store.getNumRecords() == 0) {
				store.addRecord(record, 0, record.length);
			} else {
				store.setRecord(1, record, 0, record.length);
			}
			store.closeRecordStore();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
