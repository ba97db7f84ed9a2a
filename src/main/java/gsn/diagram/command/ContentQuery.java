package gsn.diagram.command;

import net.dalvavo.gsn.notation.GSNDiagram;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.edit.domain.EditingDomain;

/**
 * Queries on the content structure of a project: the diagrams drawn for a module.
 */
public final class ContentQuery {
	private ContentQuery() {
	}

	/**
	 * @param structure the id of the content structure that is queried (the structure tree of
	 *        modules and their diagrams)
	 * @return the diagrams of the type, among the roots of the resources of the domain's resource
	 *         set, that the owner owns, in the order of the resources and their roots
	 */
	public static <T extends GSNDiagram> Iterable<T> find(EditingDomain domain, String structure, EObject owner, Class<T> type) {
		// Only the roots of each resource are looked at, so nested diagrams are not found. The
		// owner is matched by identity, not by equality.
		return domain.getResourceSet().getResources().stream()
				.flatMap(resource -> StreamUtil.ofType(resource.getContents(), type))
				.filter(diagram -> diagram.getOwner() == owner)
				.toList();
	}
}
