package net.dalvavo.notation;

/**
 * An edge of the notation, with its anchors and its line constraint.
 */
public interface Edge extends net.dalvavo.dd.di.Edge, DiagramElement {
	/**
	 * The edge contains its anchor; null when none is set.
	 */
	AnchorConstraint getSourceAnchor();
	LineConstraint getLineConstraint();
	void setLineConstraint(LineConstraint value);
}
