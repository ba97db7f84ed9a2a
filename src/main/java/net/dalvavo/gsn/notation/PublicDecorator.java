package net.dalvavo.gsn.notation;

/**
 * The decorator of a public element.
 */
public interface PublicDecorator extends GSNDecoratorShape {
}
