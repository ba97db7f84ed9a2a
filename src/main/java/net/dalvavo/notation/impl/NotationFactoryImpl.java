/*
 * Turns a notation EClass into its typed implementation object. Each typed create method passes
 * its class literal to the one generic create and casts the result. The package's constructor
 * receives this factory, which makes it the package's factory instance.
 */
package net.dalvavo.notation.impl;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.impl.EFactoryImpl;

import net.dalvavo.notation.Size;
import net.dalvavo.notation.Location;
import net.dalvavo.notation.Vector;
import net.dalvavo.notation.RatioAnchor;
import net.dalvavo.notation.RightAngleCurve;
import net.dalvavo.notation.PointList;
import net.dalvavo.notation.NotationFactory;
import net.dalvavo.notation.NotationPackage;

/**
 * Creates the typed implementation of each class of the notation model.
 */
public class NotationFactoryImpl extends EFactoryImpl implements NotationFactory {
	@Override
	public EObject create(EClass eClass) {
		// Dispatches on the class name alone, so each case must match a name given in
		// createContents. The six cases are exactly the package's concrete classes.
		switch (eClass.getName()) {
		case "Size":
			return new SizeImpl(eClass);
		case "Location":
			return new LocationImpl(eClass);
		case "Vector":
			return new VectorImpl(eClass);
		case "RatioAnchor":
			return new RatioAnchorImpl(eClass);
		case "RightAngleCurve":
			return new RightAngleCurveImpl(eClass);
		case "PointList":
			return new PointListImpl(eClass);
		// Abstract classes such as Shape, Edge or LineConstraint end up here, as does any class
		// name this package does not define.
		default:
			throw new IllegalArgumentException("The class '" + eClass.getName() + "' is not a valid classifier");
		}
	}

	@Override
	public Size createSize() {
		return (Size) create(NotationPackage.Literals.SIZE);
	}

	@Override
	public Location createLocation() {
		return (Location) create(NotationPackage.Literals.LOCATION);
	}

	@Override
	public Vector createVector() {
		return (Vector) create(NotationPackage.Literals.VECTOR);
	}

	@Override
	public RatioAnchor createRatioAnchor() {
		return (RatioAnchor) create(NotationPackage.Literals.RATIO_ANCHOR);
	}

	@Override
	public RightAngleCurve createRightAngleCurve() {
		return (RightAngleCurve) create(NotationPackage.Literals.RIGHT_ANGLE_CURVE);
	}

	@Override
	public PointList createPointList() {
		return (PointList) create(NotationPackage.Literals.POINT_LIST);
	}

	@Override
	public Vector createVector(double x, double y) {
		// Creates the vector through the plain factory path, then sets both coordinates. For
		// example, createVector(3, -2) yields x 3.0 and y -2.0.
		Vector vector = createVector();
		vector.setX(x);
		vector.setY(y);
		return vector;
	}

}
