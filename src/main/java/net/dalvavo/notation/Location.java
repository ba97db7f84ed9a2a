package net.dalvavo.notation;

import org.eclipse.emf.ecore.EObject;

/**
 * The position of a nested shape in its owner.
 */
public interface Location extends EObject {
	/**
	 * Unset coordinates read as 0.0, the default of a double.
	 */
	double getX();
	void setX(double value);
	double getY();
	void setY(double value);
}
