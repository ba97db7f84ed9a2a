package net.dalvavo.gsn.notation.impl;

import net.dalvavo.gsn.notation.SupportedByEdge;
import org.eclipse.emf.ecore.EClass;

/**
 * The implementation of {@link SupportedByEdge}: its features are kept by EMF's dynamic object.
 */
public class SupportedByEdgeImpl extends GSNEdgeImpl implements SupportedByEdge {
	/**
	 * Adds no features; the EClass alone marks the edge kind.
	 */
	protected SupportedByEdgeImpl(EClass eClass) {
		super(eClass);
	}
}
