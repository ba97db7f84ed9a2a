package net.dalvavo.project;

import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.resource.ResourceSet;

/**
 * A project: the folder that holds a model's files, read through a resource set.
 * A facet of the project is described by the file {@code <facet id>.facet} in that folder.
 */
public class Project {
	public static final String FACET_EXTENSION = ".facet";

	private final ResourceSet resourceSet;

	private final URI location;

	public Project(ResourceSet resourceSet, URI location) {
		this.resourceSet = resourceSet;
		this.location = location;
	}

	public URI getLocation() {
		return location;
	}

	public ResourceSet getResourceSet() {
		return resourceSet;
	}

	/**
	 * @return the facet with the given identifier, or {@code null} if the project has no such facet.
	 */
	public Facet getFacet(String id) {
		// The identifier becomes one path segment: "base" gives the file base.facet in the project
		// folder.
		URI uri = location.appendSegment(id + FACET_EXTENSION);
		// This is checked first because getResource with loading on demand fails on a missing file
		// instead of returning null.
		if (!resourceSet.getURIConverter().exists(uri, null)) {
			return null;
		}
		// The resource set returns a resource it has already loaded, so only the Facet wrapper is
		// new on each call.
		return new Facet(resourceSet.getResource(uri, true));
	}
}
