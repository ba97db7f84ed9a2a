package net.dalvavo.gsn.notation.impl;

import net.dalvavo.gsn.notation.GSNLabel;
import net.dalvavo.gsn.notation.GSNNotationPackage;
import org.eclipse.emf.ecore.EClass;

/**
 * The implementation of {@link GSNLabel}: its features are kept by EMF's dynamic object.
 */
public class GSNLabelImpl extends GSNShapeImpl implements GSNLabel {
	protected GSNLabelImpl(EClass eClass) {
		super(eClass);
	}

	@Override
	public String getText() {
		// Returns null for a label whose text was never set.
		return (String) eGet(GSNNotationPackage.Literals.GSN_LABEL__TEXT);
	}

	@Override
	public void setText(String value) {
		// Null is accepted, and it is also the attribute's default.
		eSet(GSNNotationPackage.Literals.GSN_LABEL__TEXT, value);
	}
}
