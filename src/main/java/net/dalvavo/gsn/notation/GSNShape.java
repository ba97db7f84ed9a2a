package net.dalvavo.gsn.notation;

import net.dalvavo.notation.Shape;

/**
 * A shape of a GSN diagram.
 */
public interface GSNShape extends Shape, GSNDiagramElement {
	/**
	 * True unless changed, because the package gives the attribute the default "true". This
	 * interface has no setter.
	 */
	boolean isVisible();
}
