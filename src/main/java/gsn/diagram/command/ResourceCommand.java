package gsn.diagram.command;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.Collection;
import java.util.Collections;

import net.dalvavo.project.Facet;
import net.dalvavo.project.Project;
import net.dalvavo.project.ProjectUtils;

import org.eclipse.emf.common.command.AbstractCommand;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.ResourceSet;
import org.eclipse.emf.edit.domain.EditingDomain;

/**
 * Opens a resource of the project that holds the owner: it is executable when the project has the
 * facet that the subclass names, and it loads the subclass's notation resource into the editing
 * domain. The result is the loaded resource's contents.
 */
public abstract class ResourceCommand extends AbstractCommand {
	protected final EditingDomain domain;

	protected final EObject owner;

	protected final EObject child;

	private Project project;

	private Resource resource;

	public ResourceCommand(EditingDomain domain, EObject owner, EObject child) {
		this.domain = domain;
		this.owner = owner;
		this.child = child;
	}

	protected abstract Facet getProjectFacet(Project project);

	protected abstract Resource getNotationResource(Project project);

	@Override
	protected boolean prepare() {
		// The owner is preferred; the child is used only when the owner is null.
		project = ProjectUtils.findProject(domain.getResourceSet(), owner != null ? owner : child);
		// Not executable when no project is found or the project lacks the facet.
		return project != null && getProjectFacet(project) != null;
	}

	@Override
	public void execute() {
		// The project is set by prepare, which canExecute runs; without it getNotationResource
		// gets null.
		resource = getNotationResource(project);
	}

	@Override
	public boolean canUndo() {
		// Loading is not undone; the resource stays in the resource set.
		return false;
	}

	@Override
	public void redo() {
		// Runs again; a resource already in the resource set is reused rather than loaded twice.
		execute();
	}

	@Override
	public Collection<?> getResult() {
		// Empty until the command has run, or when no resource was found.
		return resource == null ? Collections.emptyList() : resource.getContents();
	}

	/**
	 * @return the project's resource of the given file name, loaded as the given content type
	 */
	protected Resource getResource(Project project, String fileName, String contentTypeId) {
		ResourceSet resourceSet = domain.getResourceSet();
		URI uri = project.getLocation().appendSegment(fileName);
		// false: a resource already in the set is returned as it is, without loading it on demand.
		Resource loaded = resourceSet.getResource(uri, false);
		if (loaded == null) {
			// The new resource joins the resource set before loading, so it stays there even when
			// loading fails with an UncheckedIOException.
			loaded = resourceSet.createResource(uri, contentTypeId);
			try {
				loaded.load(resourceSet.getLoadOptions());
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			}
		}
		return loaded;
	}
}
