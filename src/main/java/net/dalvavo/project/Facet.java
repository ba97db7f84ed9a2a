package net.dalvavo.project;

import org.eclipse.emf.ecore.EAnnotation;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.resource.Resource;

/**
 * A facet of a project: its named styles (stereotypes), each an annotation whose source is the
 * style's name and whose details are the style's properties.
 */
public class Facet {
	private final Resource resource;

	public Facet(Resource resource) {
		this.resource = resource;
	}

	/**
	 * @return the style with the given name, or {@code null} if the facet has none.
	 */
	public EAnnotation getStyle(String name) {
		// Only top-level contents are searched, and the first annotation with a matching source
		// wins. The name must not be null.
		for (EObject content : resource.getContents()) {
			if (content instanceof EAnnotation style && name.equals(style.getSource())) {
				return style;
			}
		}
		return null;
	}
}
