package net.dalvavo.gsn.notation;

/**
 * The shape of a goal.
 */
public interface GoalShape extends GSNShape {
}
