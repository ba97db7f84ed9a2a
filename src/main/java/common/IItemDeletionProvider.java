package common;

import java.util.Set;

import org.eclipse.emf.edit.domain.EditingDomain;

/**
 * Trims the elements that a removal from the diagram, or a deletion from the model, takes.
 */
public interface IItemDeletionProvider {
	/**
	 * @return whether the removed elements changed
	 */
	boolean trimRemoval(EditingDomain domain, Object object, Set<Object> removed);

	/**
	 * @return whether the deleted elements changed
	 */
	boolean trimDeletion(EditingDomain domain, Object object, Set<Object> deleted);
}
