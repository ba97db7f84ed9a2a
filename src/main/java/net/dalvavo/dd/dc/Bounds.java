package net.dalvavo.dd.dc;

import org.eclipse.emf.ecore.EObject;

/**
 * A rectangle: the position and size of a shape.
 */
public interface Bounds extends EObject {
	/**
	 * All four values are primitive doubles, so none reads as null.
	 */
	double getX();
	void setX(double value);
	double getY();
	void setY(double value);
	double getWidth();
	void setWidth(double value);
	double getHeight();
	void setHeight(double value);
}
