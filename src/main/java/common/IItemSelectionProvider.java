package common;

import java.util.Set;

import org.eclipse.emf.edit.domain.EditingDomain;

/**
 * Trims a selection to what a gesture on the selected element works on.
 */
public interface IItemSelectionProvider {
	/**
	 * @return whether the selection changed
	 */
	boolean trimSelection(EditingDomain domain, Object object, Set<Object> selection);
}
