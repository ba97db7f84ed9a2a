package common;

import org.eclipse.emf.common.command.Command;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.edit.domain.EditingDomain;

/**
 * The commands of the editor's gestures on a diagram element. The context is what the gesture's
 * commands share (a {@code CommandContext}), or {@code null}.
 */
public interface IItemCommandProvider {
	/**
	 * @param feature a structural feature, a style key, or a list of them with a list of values
	 * @return the command that gives the object's feature the value
	 */
	Command getFeatureCommand(EditingDomain domain, Object context, EObject object, Object feature, Object value);
}
