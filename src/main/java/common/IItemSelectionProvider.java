package common;

/**
 * Trims a selection to what a gesture on the selected element works on.
 */
public interface IItemSelectionProvider {
}
