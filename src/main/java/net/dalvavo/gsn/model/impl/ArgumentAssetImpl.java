/*
 * Reads and writes the content text and uninstantiated flag that every argument asset inherits,
 * using eGet and eSet on the GSNPackage.Literals handles.
 */
package net.dalvavo.gsn.model.impl;

import net.dalvavo.gsn.model.ArgumentAsset;
import net.dalvavo.gsn.model.GSNPackage;
import org.eclipse.emf.ecore.EClass;

/**
 * The implementation of {@link ArgumentAsset}: its features are kept by EMF's dynamic object.
 */
public abstract class ArgumentAssetImpl extends ArgumentationElementImpl implements ArgumentAsset {
	protected ArgumentAssetImpl(EClass eClass) {
		super(eClass);
	}

	@Override
	public String getContent() {
		return (String) eGet(GSNPackage.Literals.ARGUMENT_ASSET__CONTENT);
	}

	@Override
	public void setContent(String value) {
		eSet(GSNPackage.Literals.ARGUMENT_ASSET__CONTENT, value);
	}

	@Override
	public boolean isUninstantiated() {
		// The flag is an EBoolean with no default literal, so an unset flag reads as false and the
		// unboxing cast never meets null.
		return (Boolean) eGet(GSNPackage.Literals.ARGUMENT_ASSET__UNINSTANTIATED);
	}

	@Override
	public void setUninstantiated(boolean value) {
		eSet(GSNPackage.Literals.ARGUMENT_ASSET__UNINSTANTIATED, value);
	}
}
