package net.dalvavo.gsn.notation;

/**
 * The shape of a goal of another module.
 */
public interface AwayGoalShape extends GSNShape {
}
