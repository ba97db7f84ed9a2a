package net.dalvavo.notation;

/**
 * An anchor at a ratio along the side of its shape.
 */
public interface RatioAnchor extends AnchorConstraint {
	/**
	 * An unset ratio reads as 0.0.
	 */
	double getRatio();
	void setRatio(double value);
}
