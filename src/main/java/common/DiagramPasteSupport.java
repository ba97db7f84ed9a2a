package common;

import java.util.Collection;

import org.eclipse.emf.common.command.Command;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.emf.edit.command.AddCommand;
import org.eclipse.emf.edit.domain.EditingDomain;

/**
 * Pastes diagram elements into a paste target.
 */
public final class DiagramPasteSupport {
	private DiagramPasteSupport() {
	}

	/**
	 * @param context the context of the gesture
	 * @param feature the feature of the target that takes the elements, or {@code null} for the
	 *        one the target's item provider chooses
	 * @return the command that adds the pasted elements to the target, or, when the target cannot
	 *         hold them, to the diagram that holds the target
	 */
	public static Command createPasteCommand(EditingDomain domain, Object context, EObject target, Object feature, Collection<?> pasted) {
		Command command = AddCommand.create(domain, target, feature, pasted);
		// The topmost container of the target, the fallback owner of the pasted elements.
		EObject diagram = EcoreUtil.getRootContainer(target);
		// A target that is its own root has no fallback, so its command comes back even when it
		// cannot execute.
		if (command.canExecute() || diagram == target) {
			return command;
		}
		// The unused command is released before the fallback is built.
		command.dispose();
		return AddCommand.create(domain, diagram, feature, pasted);
	}
}
