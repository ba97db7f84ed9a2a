package gsn.diagram.command;

import net.dalvavo.dd.di.DIPackage;
import net.dalvavo.notation.NotationPackage;
import net.dalvavo.project.Facet;

import org.eclipse.emf.common.command.Command;
import org.eclipse.emf.ecore.EAnnotation;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.edit.command.SetCommand;
import org.eclipse.emf.edit.domain.EditingDomain;

/**
 * Applies the named styles (stereotypes) of a project's GSN facet to diagram elements.
 */
public final class DiagramCommandFactory {
	private DiagramCommandFactory() {
	}

	/**
	 * The "font" style becomes the element's shared style, so that it does not replace the
	 * element's own stereotype, which becomes its reference style.
	 *
	 * @return a command that applies the facet's style of the given name to the diagram element,
	 *         or {@code null} when there is no facet or the facet has no such style
	 */
	public static Command create(EditingDomain domain, EObject diagramElement, Facet facet, String stereotype) {
		// No facet gives a null command, the same as a missing style.
		EAnnotation style = facet != null ? facet.getStyle(stereotype) : null;
		if (style == null) {
			return null;
		}
		// The constant comes first, so a null name does not throw here and selects the reference
		// style.
		return SetCommand.create(domain, diagramElement, "font".equals(stereotype)
				? DIPackage.Literals.DIAGRAM_ELEMENT__SHARED_STYLE
				: NotationPackage.Literals.DIAGRAM_ELEMENT__REFERENCE_STYLE, style);
	}
}
