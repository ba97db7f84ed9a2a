package net.dalvavo.gsn.notation.impl;

import net.dalvavo.gsn.notation.OptionalityDecorator;
import org.eclipse.emf.ecore.EClass;

/**
 * The implementation of {@link OptionalityDecorator}: its features are kept by EMF's dynamic object.
 */
public class OptionalityDecoratorImpl extends GSNDecoratorShapeImpl implements OptionalityDecorator {
	/**
	 * Adds no features; the EClass alone marks the optionality decorator.
	 */
	protected OptionalityDecoratorImpl(EClass eClass) {
		super(eClass);
	}
}
