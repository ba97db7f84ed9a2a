package net.dalvavo.gsn.notation.impl;

import net.dalvavo.gsn.notation.AwayDecorator;
import org.eclipse.emf.ecore.EClass;

/**
 * The implementation of {@link AwayDecorator}: its features are kept by EMF's dynamic object.
 */
public class AwayDecoratorImpl extends GSNDecoratorShapeImpl implements AwayDecorator {
	/**
	 * Built by GSNNotationFactoryImpl.create, which passes the EClass named AwayDecorator.
	 */
	protected AwayDecoratorImpl(EClass eClass) {
		super(eClass);
	}
}
