/*
 * Holds the x and y of a nested shape's location as two double attributes of the dynamic object.
 */
package net.dalvavo.notation.impl;

import net.dalvavo.notation.Location;
import net.dalvavo.notation.NotationPackage;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.impl.DynamicEObjectImpl;

/**
 * The implementation of {@link Location}: its features are kept by EMF's dynamic object.
 */
public class LocationImpl extends DynamicEObjectImpl implements Location {
	protected LocationImpl(EClass eClass) {
		super(eClass);
	}

	@Override
	public double getX() {
		// Unboxes the stored Double. Before any set, eGet yields the EDouble default of 0.0, so an
		// unset location reads as the origin.
		return (Double) eGet(NotationPackage.Literals.LOCATION__X);
	}

	@Override
	public void setX(double value) {
		eSet(NotationPackage.Literals.LOCATION__X, value);
	}

	@Override
	public double getY() {
		return (Double) eGet(NotationPackage.Literals.LOCATION__Y);
	}

	@Override
	public void setY(double value) {
		eSet(NotationPackage.Literals.LOCATION__Y, value);
	}
}
