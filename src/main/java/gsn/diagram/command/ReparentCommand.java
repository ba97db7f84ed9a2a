package gsn.diagram.command;

import org.eclipse.emf.common.command.Command;
import org.eclipse.emf.common.command.CompoundCommand;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.edit.command.AddCommand;
import org.eclipse.emf.edit.command.RemoveCommand;
import org.eclipse.emf.edit.domain.EditingDomain;

/**
 * Moves an object from its container into a containment feature of a new owner; undo puts it
 * back where it was.
 */
public final class ReparentCommand {
	private ReparentCommand() {
	}

	public static Command create(EditingDomain domain, EObject newOwner, EStructuralFeature feature, EObject value) {
		CompoundCommand command = new CompoundCommand();
		// An object without a container is only added.
		if (value.eContainer() != null) {
			// The removal runs first, so the object leaves its old place before joining the new
			// one, and undo, running in reverse, puts it back last.
			command.append(RemoveCommand.create(domain, value.eContainer(), value.eContainmentFeature(), value));
		}
		command.append(AddCommand.create(domain, newOwner, feature, value));
		// Without a removal, the add is returned alone.
		return command.unwrap();
	}
}
