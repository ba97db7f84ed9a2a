package net.dalvavo.dd.dc;

import org.eclipse.emf.ecore.EObject;

/**
 * A width and a height.
 */
public interface Dimension extends EObject {
	/**
	 * Both values are primitive doubles, so neither reads as null.
	 */
	double getWidth();
	void setWidth(double value);
	double getHeight();
	void setHeight(double value);
}
