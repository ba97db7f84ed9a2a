package net.dalvavo.gsn.notation.impl;

import net.dalvavo.gsn.notation.ChoiceDecorator;
import org.eclipse.emf.ecore.EClass;

/**
 * The implementation of {@link ChoiceDecorator}: its features are kept by EMF's dynamic object.
 */
public class ChoiceDecoratorImpl extends GSNDecoratorShapeImpl implements ChoiceDecorator {
	/**
	 * Built by GSNNotationFactoryImpl.create, which passes the EClass named ChoiceDecorator.
	 */
	protected ChoiceDecoratorImpl(EClass eClass) {
		super(eClass);
	}
}
