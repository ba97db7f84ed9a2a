package common;

import java.util.regex.Pattern;

/**
 * Find and replace in the texts of an element.
 */
public interface IItemSearchProvider {
	/**
	 * Whether the element's texts contain a match.
	 */
	boolean matchesText(Object object, Pattern pattern);

	/**
	 * Replaces the matches in the element's texts.
	 */
	void replaceText(Object object, Pattern pattern, String replacement);
}
