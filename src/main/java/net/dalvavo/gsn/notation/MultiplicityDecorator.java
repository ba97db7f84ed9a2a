package net.dalvavo.gsn.notation;

/**
 * The decorator of a relationship's multiplicity.
 */
public interface MultiplicityDecorator extends GSNDecoratorShape {
}
