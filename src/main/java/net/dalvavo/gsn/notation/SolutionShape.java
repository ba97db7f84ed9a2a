package net.dalvavo.gsn.notation;

/**
 * The shape of a solution.
 */
public interface SolutionShape extends GSNShape {
}
