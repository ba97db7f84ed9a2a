package net.dalvavo.gsn.notation.impl;

import net.dalvavo.gsn.notation.GoalShape;
import org.eclipse.emf.ecore.EClass;

/**
 * The implementation of {@link GoalShape}: its features are kept by EMF's dynamic object.
 */
public class GoalShapeImpl extends GSNShapeImpl implements GoalShape {
	/**
	 * Adds no features; the EClass alone marks the goal shape.
	 */
	protected GoalShapeImpl(EClass eClass) {
		super(eClass);
	}
}
