package common;

/**
 * The file names of icons.
 */
public final class ImagePaths {
	private ImagePaths() {
	}

	/**
	 * @return the extension to append to the icon key: none when the key names its file with an
	 *         extension, else the default
	 */
	public static String extensionFor(String key, String defaultExtension) {
		// A dot before the last slash, as in "x.y/icon", marks no extension.
		return key.lastIndexOf('.') > key.lastIndexOf('/') ? "" : defaultExtension;
	}
}
