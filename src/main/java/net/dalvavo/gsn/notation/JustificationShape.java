package net.dalvavo.gsn.notation;

/**
 * The shape of a justification.
 */
public interface JustificationShape extends GSNShape {
}
