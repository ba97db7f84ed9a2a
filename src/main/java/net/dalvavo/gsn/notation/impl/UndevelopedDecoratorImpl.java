package net.dalvavo.gsn.notation.impl;

import net.dalvavo.gsn.notation.UndevelopedDecorator;
import org.eclipse.emf.ecore.EClass;

/**
 * The implementation of {@link UndevelopedDecorator}: its features are kept by EMF's dynamic object.
 */
public class UndevelopedDecoratorImpl extends GSNDecoratorShapeImpl implements UndevelopedDecorator {
	/**
	 * Adds no features; the EClass alone marks the undeveloped decorator.
	 */
	protected UndevelopedDecoratorImpl(EClass eClass) {
		super(eClass);
	}
}
