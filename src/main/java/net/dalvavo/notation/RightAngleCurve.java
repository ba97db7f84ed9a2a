package net.dalvavo.notation;

/**
 * A line drawn with right angles only.
 */
public interface RightAngleCurve extends LineConstraint {
}
