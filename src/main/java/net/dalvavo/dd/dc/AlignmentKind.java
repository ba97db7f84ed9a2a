package net.dalvavo.dd.dc;

/**
 * Where an element is aligned along an axis.
 */
public enum AlignmentKind {
	/**
	 * Declaration order, and so ordinal(), runs START, CENTER, END.
	 */
	START, CENTER, END
}
