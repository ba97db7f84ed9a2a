/*
 * Declares creation of each concrete notation class, plus a vector built with its coordinates
 * already set.
 */
package net.dalvavo.notation;

import org.eclipse.emf.ecore.EFactory;

/**
 * Creates the objects of the notation model.
 */
public interface NotationFactory extends EFactory {
	/**
	 * Read from the package, so the first use of this field also builds the package.
	 */
	NotationFactory eINSTANCE = (NotationFactory) NotationPackage.eINSTANCE.getEFactoryInstance();

	Size createSize();
	Location createLocation();
	Vector createVector();
	RatioAnchor createRatioAnchor();
	RightAngleCurve createRightAngleCurve();
	PointList createPointList();
	Vector createVector(double x, double y);
}
