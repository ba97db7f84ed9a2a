package net.dalvavo.gsn.notation.impl;

import net.dalvavo.gsn.notation.PublicDecorator;
import org.eclipse.emf.ecore.EClass;

/**
 * The implementation of {@link PublicDecorator}: its features are kept by EMF's dynamic object.
 */
public class PublicDecoratorImpl extends GSNDecoratorShapeImpl implements PublicDecorator {
	/**
	 * Adds no features; the EClass alone marks the public decorator.
	 */
	protected PublicDecoratorImpl(EClass eClass) {
		super(eClass);
	}
}
