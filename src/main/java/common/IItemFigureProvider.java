package common;

/**
 * The adapter type under which the editor asks for the item provider that draws an element.
 */
public interface IItemFigureProvider {
}
