package net.dalvavo.gsn.notation.impl;

import net.dalvavo.gsn.notation.InContextOfEdge;
import org.eclipse.emf.ecore.EClass;

/**
 * The implementation of {@link InContextOfEdge}: its features are kept by EMF's dynamic object.
 */
public class InContextOfEdgeImpl extends GSNEdgeImpl implements InContextOfEdge {
	/**
	 * Adds no features; the EClass alone marks the edge kind.
	 */
	protected InContextOfEdgeImpl(EClass eClass) {
		super(eClass);
	}
}
