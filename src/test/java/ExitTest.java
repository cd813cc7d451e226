/*
 * Checks that main menu item 6 ends the MIDlet, so MicroEmulator's current MIDlet is no longer the
 * game's.
 */
import static org.junit.Assert.assertNotSame;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class ExitTest {

	@Test
	public void exitEndsTheMIDlet() throws InterruptedException {
		Phone.start();
		Phone.toMainMenu();
		Phone.menuItem(6);
		assertNotSame(ShootGameMIDlet.instance, MIDletBridge.getCurrentMIDlet());
	}
}
