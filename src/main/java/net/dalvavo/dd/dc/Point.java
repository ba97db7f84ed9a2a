package net.dalvavo.dd.dc;

import org.eclipse.emf.ecore.EObject;

/**
 * A point of a diagram.
 */
public interface Point extends EObject {
	/**
	 * Both coordinates are primitive doubles, so neither reads as null.
	 */
	double getX();
	void setX(double value);
	double getY();
	void setY(double value);
}
