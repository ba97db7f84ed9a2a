package net.dalvavo.gsn.notation;

/**
 * The decorator of an undeveloped element.
 */
public interface UndevelopedDecorator extends GSNDecoratorShape {
}
