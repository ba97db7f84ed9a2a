package net.dalvavo.gsn.notation.impl;

import net.dalvavo.gsn.notation.ContractDecorator;
import org.eclipse.emf.ecore.EClass;

/**
 * The implementation of {@link ContractDecorator}: its features are kept by EMF's dynamic object.
 */
public class ContractDecoratorImpl extends GSNDecoratorShapeImpl implements ContractDecorator {
	/**
	 * Built by GSNNotationFactoryImpl.create, which passes the EClass named ContractDecorator.
	 */
	protected ContractDecoratorImpl(EClass eClass) {
		super(eClass);
	}
}
