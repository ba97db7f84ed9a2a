package gsn.diagram.command;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.Properties;

import net.dalvavo.notation.NotationFactory;
import net.dalvavo.notation.Size;

/**
 * The default sizes of new shapes, read from {@code default_sizes.properties} beside this class:
 * one {@code gsn.<type>.default_size=<width>,<height>} line per shape type.
 */
public final class DefaultSizeProvider {
	private static final Properties SIZES = new Properties();

	static {
		// A read failure is rethrown unchecked, which fails class initialisation, so every later
		// use of the class throws NoClassDefFoundError.
		try (InputStream in = DefaultSizeProvider.class.getResourceAsStream("default_sizes.properties")) {
			SIZES.load(in);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	private DefaultSizeProvider() {
	}

	/**
	 * @return a new size for the key, or {@code null} when the key has no entry
	 */
	public static Size sizeFor(String key) {
		String value = SIZES.getProperty(key);
		if (value == null) {
			return null;
		}
		// Example: "120, 60" gives width 120.0 and height 60.0. Parts after the second are
		// ignored; a value without a comma or with a non-number throws.
		String[] parts = value.split(",");
		Size size = NotationFactory.eINSTANCE.createSize();
		size.setWidth(Double.parseDouble(parts[0].trim()));
		size.setHeight(Double.parseDouble(parts[1].trim()));
		return size;
	}
}
