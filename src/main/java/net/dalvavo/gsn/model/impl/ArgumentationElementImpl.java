/*
 * Holds the link from an argument element to the claim point that annotates it.
 */
package net.dalvavo.gsn.model.impl;

import net.dalvavo.gsn.model.ArgumentationElement;
import net.dalvavo.gsn.model.AssuranceClaimPoint;
import net.dalvavo.gsn.model.GSNPackage;
import org.eclipse.emf.ecore.EClass;

/**
 * The implementation of {@link ArgumentationElement}: its features are kept by EMF's dynamic object.
 */
public abstract class ArgumentationElementImpl extends GSNElementImpl implements ArgumentationElement {
	protected ArgumentationElementImpl(EClass eClass) {
		super(eClass);
	}

	@Override
	public AssuranceClaimPoint getAssuranceClaimPoint() {
		return (AssuranceClaimPoint) eGet(GSNPackage.Literals.ARGUMENTATION_ELEMENT__ASSURANCE_CLAIM_POINT);
	}

	@Override
	public void setAssuranceClaimPoint(AssuranceClaimPoint value) {
		// This feature is paired with the claim point's relationships list. Setting claim point P
		// adds this element to P's list and drops it from the old claim point's list; null only
		// removes it.
		eSet(GSNPackage.Literals.ARGUMENTATION_ELEMENT__ASSURANCE_CLAIM_POINT, value);
	}
}
