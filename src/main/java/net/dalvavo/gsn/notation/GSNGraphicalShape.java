package net.dalvavo.gsn.notation;

/**
 * A GSN shape drawn as a plain graphic.
 */
public interface GSNGraphicalShape extends GSNShape {
}
