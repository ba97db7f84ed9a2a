package net.dalvavo.gsn.notation.impl;

import net.dalvavo.gsn.notation.GSNContentLabel;
import org.eclipse.emf.ecore.EClass;

/**
 * The implementation of {@link GSNContentLabel}: its features are kept by EMF's dynamic object.
 */
public class GSNContentLabelImpl extends GSNLabelImpl implements GSNContentLabel {
	/**
	 * Built by GSNNotationFactoryImpl.create, which passes the EClass named GSNContentLabel.
	 */
	protected GSNContentLabelImpl(EClass eClass) {
		super(eClass);
	}
}
