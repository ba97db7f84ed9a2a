package net.dalvavo.gsn.notation.impl;

import net.dalvavo.gsn.notation.GSNCompartment;
import org.eclipse.emf.ecore.EClass;

/**
 * The implementation of {@link GSNCompartment}: its features are kept by EMF's dynamic object.
 */
public class GSNCompartmentImpl extends GSNShapeImpl implements GSNCompartment {
	/**
	 * Built by GSNNotationFactoryImpl.create, which passes the EClass named GSNCompartment.
	 */
	protected GSNCompartmentImpl(EClass eClass) {
		super(eClass);
	}
}
