package net.dalvavo.gsn.notation;

/**
 * The decorator of a choice between relationships.
 */
public interface ChoiceDecorator extends GSNDecoratorShape {
}
