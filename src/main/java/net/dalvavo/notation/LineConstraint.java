package net.dalvavo.notation;

import org.eclipse.emf.ecore.EObject;

/**
 * How the line of an edge is drawn.
 */
public interface LineConstraint extends EObject {
}
