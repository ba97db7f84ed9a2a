package net.dalvavo.gsn.notation;

/**
 * A shape that shows a text.
 */
public interface GSNLabel extends GSNShape {
	/**
	 * Null until set, since the text attribute has no default value.
	 */
	String getText();
	void setText(String value);
}
