package net.dalvavo.emf.common.ecore;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.edit.domain.EditingDomain;

/**
 * Helpers on the containment tree of EMF objects.
 */
public final class EcoreHelper {
	private EcoreHelper() {
	}

	/**
	 * @return the object itself or its nearest container that is an instance of the type, or
	 *         {@code null} if there is none
	 */
	public static <T> T getAncestor(Class<T> type, EObject object) {
		// Starts at the object itself, so an instance of the type returns itself.
		for (EObject current = object; current != null; current = current.eContainer()) {
			if (type.isInstance(current)) {
				return type.cast(current);
			}
		}
		return null;
	}

	/**
	 * @return the nearest object that is, or contains, both objects; {@code null} if either is
	 *         {@code null} or they share no container
	 */
	public static EObject findCommonAncestor(EObject first, EObject second) {
		if (first == null || second == null) {
			return null;
		}
		// The path includes first itself, so if second contains first, second is the answer.
		List<EObject> path = containers(first);
		for (EObject current = second; current != null; current = current.eContainer()) {
			if (path.contains(current)) {
				return current;
			}
		}
		return null;
	}

	/**
	 * @return whether the object is in a resource of the editing domain's resource set
	 */
	public static boolean isAttached(EditingDomain domain, EObject object) {
		Resource resource = object.eResource();
		// An object in no resource is never attached.
		return resource != null && domain.getResourceSet().getResources().contains(resource);
	}

	/**
	 * @return a comparator that orders objects as they come in their containment tree
	 */
	public static Comparator<EObject> elementComparator() {
		return (first, second) -> {
			// Each path runs from the root down to the object.
			List<EObject> firstPath = containers(first).reversed();
			List<EObject> secondPath = containers(second).reversed();
			int depth = 0;
			while (depth < firstPath.size() && depth < secondPath.size()
					&& firstPath.get(depth) == secondPath.get(depth)) {
				depth++;
			}
			// When one path is a prefix of the other, the container sorts before what it contains,
			// and the same object compares as 0.
			if (depth == firstPath.size() || depth == secondPath.size()) {
				return Integer.compare(firstPath.size(), secondPath.size());
			}
			// Under the first differing ancestors, order follows their positions. With A holding
			// [B, C], everything under B comes before C.
			return Integer.compare(indexOf(firstPath.get(depth)), indexOf(secondPath.get(depth)));
		};
	}

	private static int indexOf(EObject object) {
		EObject container = object.eContainer();
		if (container == null) {
			Resource resource = object.eResource();
			// A root in no resource counts as index 0.
			return resource == null ? 0 : resource.getContents().indexOf(object);
		}
		return container.eContents().indexOf(object);
	}

	private static List<EObject> containers(EObject object) {
		List<EObject> path = new ArrayList<>();
		// Starts at the object and ends at its root.
		for (EObject current = object; current != null; current = current.eContainer()) {
			path.add(current);
		}
		return path;
	}
}
