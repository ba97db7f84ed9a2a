package net.dalvavo.notation.impl;

import net.dalvavo.notation.RightAngleCurve;
import org.eclipse.emf.ecore.EClass;

/**
 * The implementation of {@link RightAngleCurve}: its features are kept by EMF's dynamic object.
 */
public class RightAngleCurveImpl extends LineConstraintImpl implements RightAngleCurve {
	/**
	 * No features; the class alone marks a line drawn with right angles.
	 */
	protected RightAngleCurveImpl(EClass eClass) {
		super(eClass);
	}
}
