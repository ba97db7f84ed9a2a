package net.dalvavo.gsn.notation;

/**
 * A compartment of a GSN shape.
 */
public interface GSNCompartment extends GSNShape {
}
