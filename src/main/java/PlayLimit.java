/**
 * Counts the games started, kept in a record store.
 */
public class PlayLimit {
	int playCount;

	PlayLimit() {
		String saved = GameDataStore.read("playlimit");
		if (saved != null) {
			this.playCount = Integer.parseInt(saved);
		}
	}

	void countPlay() {
		this.playCount += 1;
		GameDataStore.write("playlimit", String.valueOf(this.playCount));
	}
}
