package common;

/**
 * The text of an element as the editor edits it in place.
 */
public interface IItemTextProvider {
	/** The properties of the text. */
	enum Property {
		/** The text itself. */
		TEXT,
		/** Whether the text is edited on several lines (a Boolean). */
		MULTI_LINE
	}

	/**
	 * @param propertyId a {@link Property}, or the id of a property descriptor
	 */
	Object getPropertyValue(Object object, Object propertyId);
}
