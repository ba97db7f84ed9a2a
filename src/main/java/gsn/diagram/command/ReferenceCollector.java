package gsn.diagram.command;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import net.dalvavo.gsn.notation.GSNDiagramElement;
import net.dalvavo.gsn.notation.GSNEdge;
import net.dalvavo.gsn.notation.GSNSharedGroup;

import org.eclipse.emf.ecore.EObject;

/**
 * Finds the diagram elements that the copy of an element takes along, by the stop mode of an
 * {@link ElementCopyCommand}: the elements it connects (the ends of an edge, the edges of a shared
 * group), or every diagram element it refers to.
 */
public class ReferenceCollector extends GsnNotationSwitch<Collection<EObject>> {
	protected final int stopMode;

	public ReferenceCollector(int stopMode) {
		this.stopMode = stopMode;
	}

	/**
	 * Only in CONNECTED mode; otherwise null falls through to caseDiagramElement and then
	 * defaultCase.
	 */
	@Override
	public Collection<EObject> caseEdge(GSNEdge edge) {
		return connected(Stream.of(edge.getSource(), edge.getTarget()));
	}

	@Override
	public Collection<EObject> caseDiagramElement(GSNDiagramElement element) {
		// Anything but a shared group returns null and so reaches defaultCase.
		return element instanceof GSNSharedGroup group ? connected(group.getEdges().stream()) : null;
	}

	@Override
	public Collection<EObject> defaultCase(EObject object) {
		// In CONNECTED mode other elements take nothing along; otherwise every diagram element
		// they cross-reference.
		return stopMode == ElementCopyCommand.CONNECTED ? new ArrayList<>()
				: StreamUtil.ofType(object.eCrossReferences(), GSNDiagramElement.class).collect(Collectors.toList());
	}

	private List<EObject> connected(Stream<? extends EObject> elements) {
		// Ends that are null are left out.
		return stopMode == ElementCopyCommand.CONNECTED ? elements.filter(Objects::nonNull).map(EObject.class::cast).collect(Collectors.toList()) : null;
	}
}
