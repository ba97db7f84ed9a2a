package net.dalvavo.gsn.model;

import org.eclipse.emf.common.util.EList;

/**
 * A claim point that annotates elements of the argument.
 */
public interface AssuranceClaimPoint extends ArgumentationElement {
	/**
	 * Adding an element here sets its single assuranceClaimPoint to this point.
	 */
	EList<ArgumentationElement> getRelationships();
}
