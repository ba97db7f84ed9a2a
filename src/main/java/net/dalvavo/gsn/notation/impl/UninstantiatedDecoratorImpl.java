package net.dalvavo.gsn.notation.impl;

import net.dalvavo.gsn.notation.UninstantiatedDecorator;
import org.eclipse.emf.ecore.EClass;

/**
 * The implementation of {@link UninstantiatedDecorator}: its features are kept by EMF's dynamic object.
 */
public class UninstantiatedDecoratorImpl extends GSNDecoratorShapeImpl implements UninstantiatedDecorator {
	/**
	 * Adds no features; the EClass alone marks the uninstantiated decorator kind.
	 */
	protected UninstantiatedDecoratorImpl(EClass eClass) {
		super(eClass);
	}
}
