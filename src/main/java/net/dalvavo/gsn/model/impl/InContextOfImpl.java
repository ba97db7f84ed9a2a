package net.dalvavo.gsn.model.impl;

import net.dalvavo.gsn.model.InContextOf;
import org.eclipse.emf.ecore.EClass;

/**
 * The implementation of {@link InContextOf}: its features are kept by EMF's dynamic object.
 */
public class InContextOfImpl extends RelationshipImpl implements InContextOf {
	/**
	 * Source and target come from RelationshipImpl. This class adds no features.
	 */
	protected InContextOfImpl(EClass eClass) {
		super(eClass);
	}
}
