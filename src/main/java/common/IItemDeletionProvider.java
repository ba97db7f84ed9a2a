package common;

import java.util.Set;

import org.eclipse.emf.common.command.Command;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.edit.domain.EditingDomain;

/**
 * Removal from the diagram and deletion from the model.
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

	/**
	 * @return the command that brings what the object derives from the model (texts, comment
	 *         links, decorators) in step after a removal in the model, or {@code null}
	 */
	Command getRemoveCommand(EditingDomain domain, EObject object);
}
