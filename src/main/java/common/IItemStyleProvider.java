package common;

/**
 * The style of an element: the features given as the keys below to
 * {@link IItemCommandProvider#getFeatureCommand} set the element's style.
 */
public interface IItemStyleProvider {
	/** The style values of an element. */
	enum StyleKey {
		/**
		 * Names are stored as style detail keys; renaming a constant loses stored values.
		 */
		FILL_COLOR, LINE_COLOR, FONT_COLOR, FONT
	}
}
