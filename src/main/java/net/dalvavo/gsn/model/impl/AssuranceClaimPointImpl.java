/*
 * Gives a claim point the live list of elements it annotates.
 */
package net.dalvavo.gsn.model.impl;

import net.dalvavo.gsn.model.ArgumentationElement;
import net.dalvavo.gsn.model.AssuranceClaimPoint;
import net.dalvavo.gsn.model.GSNPackage;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EClass;

/**
 * The implementation of {@link AssuranceClaimPoint}: its features are kept by EMF's dynamic object.
 */
public class AssuranceClaimPointImpl extends ArgumentationElementImpl implements AssuranceClaimPoint {
	protected AssuranceClaimPointImpl(EClass eClass) {
		super(eClass);
	}

	@Override
	@SuppressWarnings("unchecked")
	public EList<ArgumentationElement> getRelationships() {
		// Edits to this list update each element's own claim point through the paired reference.
		// An element already listed under claim point A moves here when added, since an element
		// holds at most one claim point.
		return (EList<ArgumentationElement>) eGet(GSNPackage.Literals.ASSURANCE_CLAIM_POINT__RELATIONSHIPS);
	}
}
