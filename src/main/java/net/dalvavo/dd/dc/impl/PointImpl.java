/*
 * Exposes a point's x and y as typed accessors over EMF's reflective eGet and eSet, keyed by the
 * DCPackage literals, with instances made by DCFactoryImpl.
 */
package net.dalvavo.dd.dc.impl;

import net.dalvavo.dd.dc.DCPackage;
import net.dalvavo.dd.dc.Point;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.impl.DynamicEObjectImpl;

/**
 * The implementation of {@link Point}: its features are kept by EMF's dynamic object.
 */
public class PointImpl extends DynamicEObjectImpl implements Point {
	protected PointImpl(EClass eClass) {
		super(eClass);
	}

	@Override
	public double getX() {
		return (Double) eGet(DCPackage.Literals.POINT__X);
	}

	@Override
	public void setX(double value) {
		// The double is boxed for eSet, and a later getX unboxes the same value.
		eSet(DCPackage.Literals.POINT__X, value);
	}

	@Override
	public double getY() {
		return (Double) eGet(DCPackage.Literals.POINT__Y);
	}

	@Override
	public void setY(double value) {
		eSet(DCPackage.Literals.POINT__Y, value);
	}
}
