package net.dalvavo.gsn.notation;

/**
 * The decorator of an optional relationship.
 */
public interface OptionalityDecorator extends GSNDecoratorShape {
}
