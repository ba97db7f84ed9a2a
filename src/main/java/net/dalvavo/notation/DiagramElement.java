package net.dalvavo.notation;

import org.eclipse.emf.ecore.EObject;

/**
 * A diagram element of the notation, with a reference style.
 */
public interface DiagramElement extends net.dalvavo.dd.di.DiagramElement {
	/**
	 * A plain reference to any EObject, not a containment; null when unset.
	 */
	EObject getReferenceStyle();
	void setReferenceStyle(EObject value);
}
