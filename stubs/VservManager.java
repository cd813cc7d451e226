import java.util.Hashtable;

import javax.microedition.midlet.MIDlet;

/**
 * Stand-in for the ad network's SDK, which is not rebuilt here. It shows no ad: showAtEnd() only
 * ends the MIDlet, as the SDK does once its end screen is closed.
 */
public class VservManager {
	private MIDlet midlet;

	public VservManager(MIDlet midlet, Hashtable config) {
		this.midlet = midlet;
	}

	public void showAtEnd() {
		this.midlet.notifyDestroyed();
	}
}
