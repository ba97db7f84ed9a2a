package net.dalvavo.gsn.notation.impl;

import net.dalvavo.gsn.notation.ContextShape;
import org.eclipse.emf.ecore.EClass;

/**
 * The implementation of {@link ContextShape}: its features are kept by EMF's dynamic object.
 */
public class ContextShapeImpl extends GSNShapeImpl implements ContextShape {
	/**
	 * Built by GSNNotationFactoryImpl.create, which passes the EClass named ContextShape.
	 */
	protected ContextShapeImpl(EClass eClass) {
		super(eClass);
	}
}
