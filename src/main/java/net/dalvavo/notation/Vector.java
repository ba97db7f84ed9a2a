package net.dalvavo.notation;

import org.eclipse.emf.ecore.EObject;

/**
 * An offset by which elements are moved.
 */
public interface Vector extends EObject {
	/**
	 * An unset offset reads as 0.0.
	 */
	double getX();
	void setX(double value);
	double getY();
	void setY(double value);
}
