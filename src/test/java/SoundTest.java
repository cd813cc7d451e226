/*
 * Toggles main menu item 2 twice, checking that the music player closes and the label reads "Sound
 * Off", then that music is started again under "Sound On".
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;

import javax.microedition.media.Player;

import org.junit.Test;

public class SoundTest {

	@Test
	public void soundOffAndOnAgain() throws Exception {
		// mainMenuItems is read by reflection, since the test has no other access to it.
		Field items = ShootGameCanvas.class.getDeclaredField("mainMenuItems");
		items.setAccessible(true);
		Phone.start();
		Phone.toMainMenu();
		Player music = Phone.canvas.musicPlayer;
		assertEquals(Player.STARTED, music.getState());
		Phone.menuItem(2);
		assertFalse(Phone.canvas.soundOn);
		assertEquals("Sound Off", ((String[]) items.get(Phone.canvas))[2]);
		assertEquals(Player.CLOSED, music.getState());
		Phone.menuItem(2);
		assertTrue(Phone.canvas.soundOn);
		assertEquals("Sound On", ((String[]) items.get(Phone.canvas))[2]);
		// musicPlayer is read afresh here; the player held in music stays closed.
		assertEquals(Player.STARTED, Phone.canvas.musicPlayer.getState());
	}
}
