/*
 * Exposes a width and a height as typed accessors over EMF's reflective eGet and eSet, keyed by
 * the DCPackage literals.
 */
package net.dalvavo.dd.dc.impl;

import net.dalvavo.dd.dc.DCPackage;
import net.dalvavo.dd.dc.Dimension;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.impl.DynamicEObjectImpl;

/**
 * The implementation of {@link Dimension}: its features are kept by EMF's dynamic object.
 */
public class DimensionImpl extends DynamicEObjectImpl implements Dimension {
	/**
	 * Protected, so DCFactoryImpl creates the instances, passing the Dimension class.
	 */
	protected DimensionImpl(EClass eClass) {
		super(eClass);
	}

	@Override
	public double getWidth() {
		// The EDOUBLE attribute comes back as a Double, which is unboxed here.
		return (Double) eGet(DCPackage.Literals.DIMENSION__WIDTH);
	}

	@Override
	public void setWidth(double value) {
		eSet(DCPackage.Literals.DIMENSION__WIDTH, value);
	}

	@Override
	public double getHeight() {
		return (Double) eGet(DCPackage.Literals.DIMENSION__HEIGHT);
	}

	@Override
	public void setHeight(double value) {
		eSet(DCPackage.Literals.DIMENSION__HEIGHT, value);
	}
}
