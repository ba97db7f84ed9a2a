package net.dalvavo.gsn.notation.impl;

import net.dalvavo.gsn.notation.AssumptionShape;
import org.eclipse.emf.ecore.EClass;

/**
 * The implementation of {@link AssumptionShape}: its features are kept by EMF's dynamic object.
 */
public class AssumptionShapeImpl extends GSNShapeImpl implements AssumptionShape {
	/**
	 * Built by GSNNotationFactoryImpl.create, which passes the EClass named AssumptionShape.
	 */
	protected AssumptionShapeImpl(EClass eClass) {
		super(eClass);
	}
}
