package net.dalvavo.gsn.notation;

/**
 * The shape of an assumption.
 */
public interface AssumptionShape extends GSNShape {
}
