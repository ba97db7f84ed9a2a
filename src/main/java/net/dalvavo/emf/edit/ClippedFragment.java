package net.dalvavo.emf.edit;

import java.util.ArrayList;
import java.util.Collection;

import org.eclipse.emf.ecore.EObject;

/**
 * Elements copied to the clipboard, with the diagram they were copied from.
 */
public class ClippedFragment extends ArrayList<Object> {
	private static final long serialVersionUID = 1L;

	/**
	 * Transient, so a deserialized fragment keeps its elements but reads null here.
	 */
	private final transient EObject diagram;

	public ClippedFragment(EObject diagram, Collection<?> elements) {
		super(elements);
		this.diagram = diagram;
	}

	/**
	 * @return the diagram the elements were copied from, or {@code null}
	 */
	public EObject getDiagram() {
		return diagram;
	}
}
