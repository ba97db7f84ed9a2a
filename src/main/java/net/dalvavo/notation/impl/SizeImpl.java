/*
 * Holds a shape's width and height as two double attributes, read and written reflectively.
 */
package net.dalvavo.notation.impl;

import net.dalvavo.notation.NotationPackage;
import net.dalvavo.notation.Size;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.impl.DynamicEObjectImpl;

/**
 * The implementation of {@link Size}: its features are kept by EMF's dynamic object.
 */
public class SizeImpl extends DynamicEObjectImpl implements Size {
	protected SizeImpl(EClass eClass) {
		super(eClass);
	}

	@Override
	public double getWidth() {
		// Unboxes the stored Double. An unset width reads as the EDouble default of 0.0, so a new
		// size is 0 by 0 until both setters run.
		return (Double) eGet(NotationPackage.Literals.SIZE__WIDTH);
	}

	@Override
	public void setWidth(double value) {
		eSet(NotationPackage.Literals.SIZE__WIDTH, value);
	}

	@Override
	public double getHeight() {
		return (Double) eGet(NotationPackage.Literals.SIZE__HEIGHT);
	}

	@Override
	public void setHeight(double value) {
		eSet(NotationPackage.Literals.SIZE__HEIGHT, value);
	}
}
