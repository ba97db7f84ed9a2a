package common;

/**
 * The decorators of an element.
 */
public interface IItemDecorationProvider {
}
