package net.dalvavo.gsn.notation.impl;

import net.dalvavo.gsn.notation.SolutionShape;
import org.eclipse.emf.ecore.EClass;

/**
 * The implementation of {@link SolutionShape}: its features are kept by EMF's dynamic object.
 */
public class SolutionShapeImpl extends GSNShapeImpl implements SolutionShape {
	/**
	 * Adds no features; the EClass alone marks the solution shape.
	 */
	protected SolutionShapeImpl(EClass eClass) {
		super(eClass);
	}
}
