/*
 * Keeps the scorecard text whole in the "info" record store and reads it back as lines split at
 * each newline.
 */
import java.util.Vector;

/**
 * The Global Scorecard's lines as last fetched, kept in a record store.
 */
public class InfoStore {

	public static String[] readAll() {
		String text = GameDataStore.read("info");
		// Gives null for no record or empty text; a trailing newline adds no empty last line.
		if (text == null || text.length() == 0) {
			return null;
		}
		Vector lines = new Vector();
		int start = 0;
		while (start < text.length()) {
			int end = text.indexOf('\n', start);
			if (end < 0) {
				end = text.length();
			}
			lines.addElement(text.substring(start, end));
			start = end + 1;
		}
		String[] all = new String[lines.size()];
		lines.copyInto(all);
		return all;
	}

	static void saveAll(String lines) {
		GameDataStore.write("info", lines);
	}
}
