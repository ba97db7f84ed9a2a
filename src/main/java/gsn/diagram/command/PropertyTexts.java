package gsn.diagram.command;

/**
 * Texts of properties.
 */
public final class PropertyTexts {
	private PropertyTexts() {
	}

	/**
	 * @param source the property source the text is for
	 * @param object the object the source shows
	 * @param key the name of a feature in upper case
	 * @return the key in words, capitalised: {@code SOURCE_ANCHOR} gives "Source anchor"
	 */
	public static String featureText(Object source, Object object, String key) {
		// An empty key throws StringIndexOutOfBoundsException; "SOURCE_ANCHOR" gives "S" plus
		// "ource anchor".
		return key.substring(0, 1).toUpperCase() + key.substring(1).toLowerCase().replace('_', ' ');
	}
}
