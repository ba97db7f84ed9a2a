package net.dalvavo.gsn.notation.impl;

import net.dalvavo.gsn.notation.GSNIdentifierLabel;
import org.eclipse.emf.ecore.EClass;

/**
 * The implementation of {@link GSNIdentifierLabel}: its features are kept by EMF's dynamic object.
 */
public class GSNIdentifierLabelImpl extends GSNLabelImpl implements GSNIdentifierLabel {
	/**
	 * Built by GSNNotationFactoryImpl.create, which passes the EClass named GSNIdentifierLabel.
	 */
	protected GSNIdentifierLabelImpl(EClass eClass) {
		super(eClass);
	}
}
