package net.dalvavo.notation;

import org.eclipse.emf.ecore.EObject;

/**
 * The width and height of a shape.
 */
public interface Size extends EObject {
	/**
	 * An unset width or height reads as 0.0.
	 */
	double getWidth();
	void setWidth(double value);
	double getHeight();
	void setHeight(double value);
}
