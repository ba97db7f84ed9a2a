package common;

import org.eclipse.emf.common.command.Command;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.edit.domain.EditingDomain;

/**
 * What the editor needs to show a diagram.
 */
public interface IItemFigureProvider {
	/**
	 * @return the name of the diagram, or {@code null}
	 */
	String getDiagramName(Object diagram);

	/**
	 * @param owner the object the diagram is opened for
	 * @return the command that opens the diagram, whose result is what it loaded
	 */
	Command getDiagramCommand(EditingDomain domain, EObject owner, Object diagram);
}
