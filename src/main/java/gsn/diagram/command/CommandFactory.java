package gsn.diagram.command;

import java.util.Collection;

import org.eclipse.emf.common.command.Command;
import org.eclipse.emf.common.command.CompoundCommand;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.edit.command.AddCommand;
import org.eclipse.emf.edit.command.RemoveCommand;
import org.eclipse.emf.edit.domain.EditingDomain;

/**
 * Creates the commands that remove elements of a type.
 */
public interface CommandFactory<T> {
	/**
	 * @return the command that removes the elements, or {@code null} when none is to be removed
	 */
	Command createRemoveCommand(EditingDomain domain, Collection<T> elements);

	/**
	 * @return the command that appends the values to the owner's feature; values held by another
	 *         container are first removed from it, so that undo puts them back there
	 */
	static Command createCommand(EditingDomain domain, Object owner, EStructuralFeature feature, Collection<?> values) {
		CompoundCommand command = new CompoundCommand();
		// Only containment features move values; other features just add them without touching
		// where they are held.
		if (feature instanceof EReference reference && reference.isContainment()) {
			for (Object value : values) {
				// Values already held by the owner, values with no container and non-EObject
				// values get no remove.
				if (value instanceof EObject object && object.eContainer() != null && object.eContainer() != owner) {
					command.append(RemoveCommand.create(domain, object.eContainer(), object.eContainmentFeature(), object));
				}
			}
		}
		command.append(AddCommand.create(domain, owner, feature, values));
		// With nothing to remove, unwrap gives the add command itself.
		return command.unwrap();
	}
}
