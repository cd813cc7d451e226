import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.media.Player;

import org.junit.Test;

public class SoundTest {

	@Test
	public void soundOffAndOnAgain() throws InterruptedException {
		Phone.start();
		Phone.toMainMenu();
		Player music = Phone.canvas.musicPlayer;
		assertEquals(Player.STARTED, music.getState());
		Phone.menuItem(2);
		assertFalse(Phone.canvas.soundOn);
		assertEquals(Player.CLOSED, music.getState());
		Phone.menuItem(2);
		assertTrue(Phone.canvas.soundOn);
		assertEquals(Player.STARTED, Phone.canvas.musicPlayer.getState());
	}
}
