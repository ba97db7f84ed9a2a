package common;

/**
 * Removal from the diagram and deletion from the model.
 */
public interface IItemDeletionProvider {
}
