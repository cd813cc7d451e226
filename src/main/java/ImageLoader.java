/*
 * Loads an image resource, printing its path and the trace and returning null on failure.
 */
import java.io.IOException;

import javax.microedition.lcdui.Image;

public class ImageLoader {

	public static Image load(String path) {
		try {
			return Image.createImage(path);
		} catch (IOException e) {
			System.out.println(new StringBuffer("image ").append(path).toString());
			e.printStackTrace();
			return null;
		}
	}
}
