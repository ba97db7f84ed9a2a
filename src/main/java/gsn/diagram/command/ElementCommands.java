package gsn.diagram.command;

import java.util.Collection;

import org.eclipse.emf.common.command.Command;
import org.eclipse.emf.edit.command.DeleteCommand;
import org.eclipse.emf.edit.domain.EditingDomain;

/**
 * Commands on the elements of a model or a diagram.
 */
public final class ElementCommands {
	private ElementCommands() {
	}

	/**
	 * @return the command that removes the elements from their containers and clears every
	 *         reference to them
	 */
	public static Command createDeleteCommand(EditingDomain domain, Collection<?> elements) {
		return DeleteCommand.create(domain, elements);
	}
}
