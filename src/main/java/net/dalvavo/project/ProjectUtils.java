package net.dalvavo.project;

import org.eclipse.emf.common.notify.Notifier;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.ResourceSet;

/**
 * Finds the project of a model object.
 */
public final class ProjectUtils {
	private ProjectUtils() {
	}

	/**
	 * @param context the resource set to read the project through; any other context reads it
	 *        through the target's own resource set
	 * @return the project whose folder holds the target's resource, or {@code null} if the target
	 *         is not in a resource
	 */
	public static Project findProject(Notifier context, EObject target) {
		Resource resource = target == null ? null : target.eResource();
		// A target outside any resource, or in a resource with no URI, has no folder and so no
		// project.
		if (resource == null || resource.getURI() == null) {
			return null;
		}
		ResourceSet resourceSet = context instanceof ResourceSet set ? set : resource.getResourceSet();
		// The project folder is the resource URI without its last segment, the file name: a
		// resource at …/p/model.gsn belongs to the project at …/p.
		return resourceSet == null ? null : new Project(resourceSet, resource.getURI().trimSegments(1));
	}
}
