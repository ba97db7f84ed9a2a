/*
 * Exposes a rectangle's four doubles as typed getters and setters over EMF's reflective eGet and
 * eSet, keyed by the DCPackage literals, so the values live in the dynamic object's settings
 * rather than in Java fields.
 */
package net.dalvavo.dd.dc.impl;

import net.dalvavo.dd.dc.Bounds;
import net.dalvavo.dd.dc.DCPackage;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.impl.DynamicEObjectImpl;

/**
 * The implementation of {@link Bounds}: its features are kept by EMF's dynamic object.
 */
public class BoundsImpl extends DynamicEObjectImpl implements Bounds {
	/**
	 * Protected, so instances come from DCFactoryImpl, which passes the Bounds class.
	 */
	protected BoundsImpl(EClass eClass) {
		super(eClass);
	}

	@Override
	public double getX() {
		// The attribute is typed EDOUBLE, so eGet yields a Double that is unboxed here.
		return (Double) eGet(DCPackage.Literals.BOUNDS__X);
	}

	@Override
	public void setX(double value) {
		eSet(DCPackage.Literals.BOUNDS__X, value);
	}

	@Override
	public double getY() {
		return (Double) eGet(DCPackage.Literals.BOUNDS__Y);
	}

	@Override
	public void setY(double value) {
		eSet(DCPackage.Literals.BOUNDS__Y, value);
	}

	@Override
	public double getWidth() {
		return (Double) eGet(DCPackage.Literals.BOUNDS__WIDTH);
	}

	@Override
	public void setWidth(double value) {
		eSet(DCPackage.Literals.BOUNDS__WIDTH, value);
	}

	@Override
	public double getHeight() {
		return (Double) eGet(DCPackage.Literals.BOUNDS__HEIGHT);
	}

	@Override
	public void setHeight(double value) {
		eSet(DCPackage.Literals.BOUNDS__HEIGHT, value);
	}
}
