package net.dalvavo.gsn.notation;

/**
 * The shape of a context.
 */
public interface ContextShape extends GSNShape {
}
