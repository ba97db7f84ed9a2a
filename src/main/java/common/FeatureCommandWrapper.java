package common;

import org.eclipse.emf.common.command.Command;
import org.eclipse.emf.common.command.CommandWrapper;

/**
 * Marks a command as the change of a diagram's model element, which the editor tells apart from
 * other changes of the diagram's features.
 */
public class FeatureCommandWrapper extends CommandWrapper {
	/**
	 * Adds no behaviour: execution, undo and result are the wrapped command's.
	 */
	public FeatureCommandWrapper(Command command) {
		super(command);
	}
}
