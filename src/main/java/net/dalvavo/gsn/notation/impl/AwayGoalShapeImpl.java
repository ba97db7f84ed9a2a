package net.dalvavo.gsn.notation.impl;

import net.dalvavo.gsn.notation.AwayGoalShape;
import org.eclipse.emf.ecore.EClass;

/**
 * The implementation of {@link AwayGoalShape}: its features are kept by EMF's dynamic object.
 */
public class AwayGoalShapeImpl extends GSNShapeImpl implements AwayGoalShape {
	/**
	 * Built by GSNNotationFactoryImpl.create, which passes the EClass named AwayGoalShape.
	 */
	protected AwayGoalShapeImpl(EClass eClass) {
		super(eClass);
	}
}
