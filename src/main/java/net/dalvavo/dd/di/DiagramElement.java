package net.dalvavo.dd.di;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;

/**
 * An element of a diagram, showing model elements and owning other diagram elements.
 */
public interface DiagramElement extends EObject {
	EList<EObject> getModelElement();
	EObject getSharedStyle();
	EList<? extends DiagramElement> getOwnedElements();
	DiagramElement getOwningElement();
}
