package net.dalvavo.notation;

import net.dalvavo.emf.common.ecore.ExtendedEObject;
import org.eclipse.emf.ecore.EObject;

/**
 * Where an edge end is anchored on its shape.
 */
public interface AnchorConstraint extends ExtendedEObject {
}
