package net.dalvavo.gsn.notation;

/**
 * The decorator of a contract.
 */
public interface ContractDecorator extends GSNDecoratorShape {
}
