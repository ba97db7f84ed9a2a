package net.dalvavo.notation.impl;

import net.dalvavo.notation.LineConstraint;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.impl.DynamicEObjectImpl;

/**
 * The implementation of {@link LineConstraint}: its features are kept by EMF's dynamic object.
 */
public abstract class LineConstraintImpl extends DynamicEObjectImpl implements LineConstraint {
	/**
	 * Abstract: the factory makes only RightAngleCurve and PointList instances of it.
	 */
	protected LineConstraintImpl(EClass eClass) {
		super(eClass);
	}
}
