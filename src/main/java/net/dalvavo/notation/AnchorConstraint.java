package net.dalvavo.notation;

import net.dalvavo.emf.common.ecore.ExtendedEObject;

/**
 * Where an edge end is anchored on its shape.
 */
public interface AnchorConstraint extends ExtendedEObject {
}
