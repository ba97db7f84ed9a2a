package net.dalvavo.gsn.model;

/**
 * An element of the argument structure, which a claim point may annotate.
 */
public interface ArgumentationElement extends GSNElement {
	/**
	 * Opposite of the claim point's relationships, so setting either side updates the other.
	 */
	AssuranceClaimPoint getAssuranceClaimPoint();
	void setAssuranceClaimPoint(AssuranceClaimPoint value);
}
