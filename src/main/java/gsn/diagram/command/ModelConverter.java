package gsn.diagram.command;

import java.util.function.Function;

import net.dalvavo.dd.di.DiagramElement;
import net.dalvavo.gsn.model.GSNElement;
import net.dalvavo.gsn.notation.GSNEdge;
import net.dalvavo.gsn.notation.GSNShape;

import org.eclipse.emf.ecore.EObject;

/**
 * Converts model objects to the names under which trees and outlines show them.
 */
public abstract class ModelConverter implements Function<Object, Object> {
	/**
	 * @return the name of the object, or {@code null} if this converter does not name it
	 */
	public abstract String nameOf(EObject eobj);

	/**
	 * @return the kind of the edge's model element followed by the names of its two ends, e.g.
	 *         "SupportedBy G1 -> S1"
	 */
	protected String nameOfEdge(GSNEdge edge) {
		EObject modelElement = GraphUtil.getModelElement(edge);
		// Without a model element, the edge's own class name is used.
		String kind = (modelElement != null ? modelElement : edge).eClass().getName();
		return kind + " " + nameOfElement(edge.getSource()) + " -> " + nameOfElement(edge.getTarget());
	}

	/**
	 * @return the kind of the decorator or label followed by the name of what it shows, e.g.
	 *         "GSNIdentifierLabel G1"
	 */
	protected String nameOfDecorator(GSNShape shape) {
		// A shape without a model element is named after the element that owns it, as a label of
		// goal G1 gives "GSNIdentifierLabel G1".
		DiagramElement shown = shape.getModelElement().isEmpty() ? shape.getOwningElement() : shape;
		return shape.eClass().getName() + " " + nameOfElement(shown);
	}

	/**
	 * @return the identifier of the first GSN element the diagram element shows, else the kind of
	 *         that element, else "?"
	 */
	private String nameOfElement(DiagramElement element) {
		EObject modelElement = GraphUtil.getModelElement(element);
		// An element without an identifier is named by its class; without a model element, by "?".
		if (modelElement instanceof GSNElement gsnElement && gsnElement.getIdentifier() != null) {
			return gsnElement.getIdentifier();
		}
		return modelElement != null ? modelElement.eClass().getName() : "?";
	}
}
