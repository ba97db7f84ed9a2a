package net.dalvavo.gsn.notation;

/**
 * The decorator of an away element.
 */
public interface AwayDecorator extends GSNDecoratorShape {
}
