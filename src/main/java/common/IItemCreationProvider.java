package common;

/**
 * The adapter type under which the editor asks for the item provider that creates an element's
 * children (EMF's create-child commands).
 */
public interface IItemCreationProvider {
}
