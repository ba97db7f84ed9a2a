package gsn.diagram.command;

import java.util.Collection;
import java.util.List;
import java.util.function.Function;
import java.util.stream.Stream;

import net.dalvavo.dd.di.DIPackage;
import net.dalvavo.dd.di.DiagramElement;
import net.dalvavo.dd.di.Edge;
import net.dalvavo.gsn.model.Relationship;
import net.dalvavo.gsn.notation.GSNDiagramElement;
import net.dalvavo.gsn.notation.GSNEdge;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EStructuralFeature.Setting;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.util.EcoreUtil;

import com.google.common.collect.Lists;

/**
 * Queries on the graph of a diagram: the model elements that diagram elements show, the edges
 * between diagram elements, and the diagram elements that show a model element.
 */
public final class GraphUtil {
	private GraphUtil() {
	}

	/**
	 * @return the first model element of the diagram element, or {@code null}
	 */
	public static EObject getModelElement(DiagramElement element) {
		// A null element or an empty list gives null.
		return element == null || element.getModelElement().isEmpty() ? null : element.getModelElement().get(0);
	}

	/**
	 * @return the first model element of the diagram element that is of the type, or {@code null}
	 */
	public static <T> T getModelElement(DiagramElement element, Class<T> type) {
		return element == null ? null : StreamUtil.ofType(element.getModelElement(), type).findFirst().orElse(null);
	}

	public static boolean hasModelElementOfType(DiagramElement element, Class<?> type) {
		return getModelElement(element, type) != null;
	}

	/**
	 * Makes the model element the only one that the diagram element shows. This changes the
	 * diagram element directly, so it is meant for elements not yet in a diagram.
	 */
	public static void setModelElement(GSNDiagramElement element, EObject modelElement) {
		// Clearing first leaves exactly one model element.
		element.getModelElement().clear();
		element.getModelElement().add(modelElement);
	}

	public static Iterable<Edge> getOutgoingEdges(DiagramElement element) {
		return streamOutgoingEdges(element).toList();
	}

	public static Stream<Edge> streamOutgoingEdges(DiagramElement element) {
		// Each call scans every edge of the element's diagram tree.
		return streamEdges(element).filter(edge -> edge.getSource() == element);
	}

	public static Iterable<Edge> getIncomingEdges(DiagramElement element) {
		return streamIncomingEdges(element).toList();
	}

	public static Stream<Edge> streamIncomingEdges(DiagramElement element) {
		return streamEdges(element).filter(edge -> edge.getTarget() == element);
	}

	/**
	 * @return the edges whose source or target is the element
	 */
	public static Iterable<Edge> getConnectedEdges(DiagramElement element) {
		return streamConnectedEdges(element).toList();
	}

	public static Stream<Edge> streamConnectedEdges(DiagramElement element) {
		return streamEdges(element).filter(edge -> edge.getSource() == element || edge.getTarget() == element);
	}

	/**
	 * @return the diagram elements, in any diagram of the model element's resource set, that show
	 *         the model element
	 */
	public static Iterable<DiagramElement> getDiagramElements(EObject modelElement) {
		Collection<Setting> settings;
		Resource resource = modelElement.eResource();
		// The widest scope available is searched: the resource set, then the resource, then the
		// tree of the root container.
		if (resource != null && resource.getResourceSet() != null) {
			settings = EcoreUtil.UsageCrossReferencer.find(modelElement, resource.getResourceSet());
		} else if (resource != null) {
			settings = EcoreUtil.UsageCrossReferencer.find(modelElement, resource);
		} else {
			settings = EcoreUtil.UsageCrossReferencer.find(modelElement, EcoreUtil.getRootContainer(modelElement));
		}
		// distinct lists a diagram element once, even when it refers to the model element more
		// than once.
		return settings.stream()
				.filter(setting -> setting.getEStructuralFeature() == DIPackage.Literals.DIAGRAM_ELEMENT__MODEL_ELEMENT)
				.map(setting -> (DiagramElement) setting.getEObject())
				.distinct()
				.toList();
	}

	public static <T> Stream<T> streamDiagramElements(EObject modelElement, Class<T> type) {
		return StreamUtil.ofType(getDiagramElements(modelElement), type);
	}

	/**
	 * @return the diagram elements of the type, in the diagram, that show the model element
	 */
	public static <T> Iterable<T> getDiagramElements(EObject modelElement, EObject diagram, Class<T> type) {
		// Only the diagram's contents are searched, never the diagram itself.
		return StreamUtil.ofType(getAllContents(diagram), DiagramElement.class)
				.filter(element -> element.getModelElement().contains(modelElement))
				.filter(type::isInstance)
				.map(type::cast)
				.toList();
	}

	/**
	 * @return all the elements nested in the diagram, at any depth
	 */
	public static Iterable<EObject> getAllContents(EObject diagram) {
		// The copy lets callers iterate more than once. A null diagram gives an empty list.
		return diagram == null ? List.of() : Lists.newArrayList(diagram.eAllContents());
	}

	/**
	 * @return the text that the function finds for the shape, or the default when it finds none
	 */
	public static <S> String findStringOrDefault(S shape, Function<S, String> text, String defaultText) {
		String found = text.apply(shape);
		return found != null ? found : defaultText;
	}

	/**
	 * @return the elements an edge joins: its source and its target
	 */
	public static Iterable<DiagramElement> getRelatedElements(GSNEdge edge) {
		// Missing ends are left out, so the result has zero, one or two elements.
		return Stream.<DiagramElement>of(edge.getSource(), edge.getTarget()).filter(element -> element != null).toList();
	}

	/**
	 * @return whether every edge of the edge's shared group is in the selection
	 */
	public static boolean isSelectionComplete(Collection<?> selection, GSNEdge edge) {
		// An edge without a group needs only itself selected.
		return edge.getGroup() == null ? selection.contains(edge) : selection.containsAll(edge.getGroup().getEdges());
	}

	/**
	 * @return whether the edge shows no relationship of the argument, like the link of a comment
	 */
	public static boolean isIgnored(Edge edge) {
		// A null edge counts as ignored.
		return !hasModelElementOfType(edge, Relationship.class);
	}

	private static Stream<Edge> streamEdges(DiagramElement element) {
		// Edges are searched in the whole tree the element is in, not only in its owner. A null
		// element has no edges.
		EObject diagram = element == null ? null : EcoreUtil.getRootContainer(element);
		return StreamUtil.ofType(getAllContents(diagram), Edge.class);
	}
}
