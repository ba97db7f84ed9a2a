package net.dalvavo.gsn.model.impl;

import net.dalvavo.gsn.model.GSNElement;
import net.dalvavo.gsn.model.GSNPackage;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.impl.DynamicEObjectImpl;

/**
 * The implementation of {@link GSNElement}: its features are kept by EMF's dynamic object.
 */
public abstract class GSNElementImpl extends DynamicEObjectImpl implements GSNElement {
	/**
	 * eGet of a feature outside this class throws, so the class must have GSNElement among its
	 * supertypes.
	 */
	protected GSNElementImpl(EClass eClass) {
		super(eClass);
	}

	@Override
	public String getIdentifier() {
		return (String) eGet(GSNPackage.Literals.GSN_ELEMENT__IDENTIFIER);
	}

	@Override
	public void setIdentifier(String value) {
		eSet(GSNPackage.Literals.GSN_ELEMENT__IDENTIFIER, value);
	}
}
