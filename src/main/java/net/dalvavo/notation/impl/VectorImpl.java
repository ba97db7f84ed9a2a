/*
 * Holds the x and y offset of a vector as two double attributes, read and written reflectively.
 */
package net.dalvavo.notation.impl;

import net.dalvavo.notation.NotationPackage;
import net.dalvavo.notation.Vector;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.impl.DynamicEObjectImpl;

/**
 * The implementation of {@link Vector}: its features are kept by EMF's dynamic object.
 */
public class VectorImpl extends DynamicEObjectImpl implements Vector {
	protected VectorImpl(EClass eClass) {
		super(eClass);
	}

	@Override
	public double getX() {
		return (Double) eGet(NotationPackage.Literals.VECTOR__X);
	}

	@Override
	public void setX(double value) {
		// eSet stores the double boxed. The factory's createVector(x, y) sets both coordinates
		// this way, and a coordinate left unset reads as 0.0.
		eSet(NotationPackage.Literals.VECTOR__X, value);
	}

	@Override
	public double getY() {
		return (Double) eGet(NotationPackage.Literals.VECTOR__Y);
	}

	@Override
	public void setY(double value) {
		eSet(NotationPackage.Literals.VECTOR__Y, value);
	}
}
