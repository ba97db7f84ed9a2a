package net.dalvavo.gsn.notation;

/**
 * The decorator of an undeveloped and uninstantiated element.
 */
public interface UndevelopedAndUninstantiatedDecorator extends GSNDecoratorShape {
}
