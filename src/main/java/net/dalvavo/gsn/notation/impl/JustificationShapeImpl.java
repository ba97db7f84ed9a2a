package net.dalvavo.gsn.notation.impl;

import net.dalvavo.gsn.notation.JustificationShape;
import org.eclipse.emf.ecore.EClass;

/**
 * The implementation of {@link JustificationShape}: its features are kept by EMF's dynamic object.
 */
public class JustificationShapeImpl extends GSNShapeImpl implements JustificationShape {
	/**
	 * Adds no features; the EClass alone marks the justification shape.
	 */
	protected JustificationShapeImpl(EClass eClass) {
		super(eClass);
	}
}
