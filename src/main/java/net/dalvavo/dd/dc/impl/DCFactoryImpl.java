/*
 * Maps each DC class to its typed implementation by class name, and adds creators that fill in a
 * point or a dimension in one call. The DC package installs this factory, and DCFactory.eINSTANCE
 * reaches it through that package.
 */
package net.dalvavo.dd.dc.impl;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.impl.EFactoryImpl;

import net.dalvavo.dd.dc.Bounds;
import net.dalvavo.dd.dc.Point;
import net.dalvavo.dd.dc.Dimension;
import net.dalvavo.dd.dc.DCFactory;
import net.dalvavo.dd.dc.DCPackage;

/**
 * Creates the typed implementation of each class of the diagram common (DC) model.
 */
public class DCFactoryImpl extends EFactoryImpl implements DCFactory {
	@Override
	public EObject create(EClass eClass) {
		// The class is chosen by name alone: "Point" yields a PointImpl, and a name outside the
		// three throws IllegalArgumentException.
		switch (eClass.getName()) {
		case "Bounds":
			return new BoundsImpl(eClass);
		case "Point":
			return new PointImpl(eClass);
		case "Dimension":
			return new DimensionImpl(eClass);
		default:
			throw new IllegalArgumentException("The class '" + eClass.getName() + "' is not a valid classifier");
		}
	}

	@Override
	public Bounds createBounds() {
		return (Bounds) create(DCPackage.Literals.BOUNDS);
	}

	@Override
	public Point createPoint() {
		return (Point) create(DCPackage.Literals.POINT);
	}

	@Override
	public Dimension createDimension() {
		return (Dimension) create(DCPackage.Literals.DIMENSION);
	}

	@Override
	public Point createPoint(double x, double y) {
		// Example: createPoint(3, 4) creates an empty point, then sets x to 3 and y to 4 before
		// returning it.
		Point point = createPoint();
		point.setX(x);
		point.setY(y);
		return point;
	}

	@Override
	public Dimension createDimension(double width, double height) {
		Dimension dimension = createDimension();
		dimension.setWidth(width);
		dimension.setHeight(height);
		return dimension;
	}

}
