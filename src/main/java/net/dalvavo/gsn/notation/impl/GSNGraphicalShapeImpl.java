package net.dalvavo.gsn.notation.impl;

import net.dalvavo.gsn.notation.GSNGraphicalShape;
import org.eclipse.emf.ecore.EClass;

/**
 * The implementation of {@link GSNGraphicalShape}: its features are kept by EMF's dynamic object.
 */
public class GSNGraphicalShapeImpl extends GSNShapeImpl implements GSNGraphicalShape {
	/**
	 * Built by GSNNotationFactoryImpl.create, which passes the EClass named GSNGraphicalShape.
	 */
	protected GSNGraphicalShapeImpl(EClass eClass) {
		super(eClass);
	}
}
