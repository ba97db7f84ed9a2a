/*
 * Links a relationship to its source and target assets through two single-valued references stored
 * in the dynamic object.
 */
package net.dalvavo.gsn.model.impl;

import net.dalvavo.gsn.model.ArgumentAsset;
import net.dalvavo.gsn.model.GSNPackage;
import net.dalvavo.gsn.model.Relationship;
import org.eclipse.emf.ecore.EClass;

/**
 * The implementation of {@link Relationship}: its features are kept by EMF's dynamic object.
 */
public abstract class RelationshipImpl extends ArgumentationElementImpl implements Relationship {
	protected RelationshipImpl(EClass eClass) {
		super(eClass);
	}

	@Override
	public ArgumentAsset getSource() {
		// Returns null until a source is set. Neither end has an opposite, so setting it leaves
		// the asset unchanged.
		return (ArgumentAsset) eGet(GSNPackage.Literals.RELATIONSHIP__SOURCE);
	}

	@Override
	public void setSource(ArgumentAsset value) {
		eSet(GSNPackage.Literals.RELATIONSHIP__SOURCE, value);
	}

	@Override
	public ArgumentAsset getTarget() {
		return (ArgumentAsset) eGet(GSNPackage.Literals.RELATIONSHIP__TARGET);
	}

	@Override
	public void setTarget(ArgumentAsset value) {
		eSet(GSNPackage.Literals.RELATIONSHIP__TARGET, value);
	}
}
