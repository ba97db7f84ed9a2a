package gsn.diagram.command;

import java.util.Collection;

import org.eclipse.emf.common.command.Command;
import org.eclipse.emf.edit.domain.EditingDomain;

/**
 * Builds one command for a collection of values of a type.
 */
public interface CommandBuilder<T> {
	/**
	 * @return the command, or {@code null} when the values need none
	 */
	Command buildCommand(EditingDomain editingDomain, Collection<T> values);
}
