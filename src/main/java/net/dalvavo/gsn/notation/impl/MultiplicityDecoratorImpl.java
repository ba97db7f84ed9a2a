package net.dalvavo.gsn.notation.impl;

import net.dalvavo.gsn.notation.MultiplicityDecorator;
import org.eclipse.emf.ecore.EClass;

/**
 * The implementation of {@link MultiplicityDecorator}: its features are kept by EMF's dynamic object.
 */
public class MultiplicityDecoratorImpl extends GSNDecoratorShapeImpl implements MultiplicityDecorator {
	/**
	 * Adds no features; the EClass alone marks the multiplicity decorator.
	 */
	protected MultiplicityDecoratorImpl(EClass eClass) {
		super(eClass);
	}
}
