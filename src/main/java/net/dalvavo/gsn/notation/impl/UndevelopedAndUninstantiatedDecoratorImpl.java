package net.dalvavo.gsn.notation.impl;

import net.dalvavo.gsn.notation.UndevelopedAndUninstantiatedDecorator;
import org.eclipse.emf.ecore.EClass;

/**
 * The implementation of {@link UndevelopedAndUninstantiatedDecorator}: its features are kept by EMF's dynamic object.
 */
public class UndevelopedAndUninstantiatedDecoratorImpl extends GSNDecoratorShapeImpl implements UndevelopedAndUninstantiatedDecorator {
	/**
	 * Adds no features; the EClass alone marks this combined decorator, distinct from each single
	 * one.
	 */
	protected UndevelopedAndUninstantiatedDecoratorImpl(EClass eClass) {
		super(eClass);
	}
}
