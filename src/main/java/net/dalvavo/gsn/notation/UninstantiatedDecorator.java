package net.dalvavo.gsn.notation;

/**
 * The decorator of an uninstantiated element.
 */
public interface UninstantiatedDecorator extends GSNDecoratorShape {
}
