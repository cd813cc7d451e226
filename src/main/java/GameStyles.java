/**
 * The shared text renderer and its styles. Each style is an index into the colour pairs that
 * FontLoader.loadFont builds a glyph sheet for.
 */
public interface GameStyles {
	BitmapFont textRenderer = new BitmapFont();

	int plainStyle = 0;
	int dimStyle = 1;
	int selectedStyle = 2;
}
