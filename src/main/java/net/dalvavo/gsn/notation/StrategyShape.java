package net.dalvavo.gsn.notation;

/**
 * The shape of a strategy.
 */
public interface StrategyShape extends GSNShape {
}
