package net.dalvavo.gsn.notation;

/**
 * A decorator drawn on a shape or an edge: undeveloped, uninstantiated or a claim point.
 */
public interface GSNDecoratorShape extends GSNShape {
}
