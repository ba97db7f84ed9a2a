package common;

import org.eclipse.emf.common.command.Command;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.edit.domain.EditingDomain;

/**
 * Resizes a shape.
 */
public interface IItemResizeProvider {
	/**
	 * @param size the new size, a {@code net.dalvavo.dd.dc.Dimension}
	 */
	Command getResizeCommand(EditingDomain domain, Object context, EObject object, Object size);
}
