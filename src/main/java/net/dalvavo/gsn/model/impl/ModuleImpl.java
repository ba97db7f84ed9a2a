/*
 * Exposes the two lists a module owns: its argument elements and its comments.
 */
package net.dalvavo.gsn.model.impl;

import net.dalvavo.gsn.model.ArgumentationElement;
import net.dalvavo.gsn.model.Comment;
import net.dalvavo.gsn.model.GSNPackage;
import net.dalvavo.gsn.model.Module;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EClass;

/**
 * The implementation of {@link Module}: its features are kept by EMF's dynamic object.
 */
public class ModuleImpl extends ArgumentAssetImpl implements Module {
	protected ModuleImpl(EClass eClass) {
		super(eClass);
	}

	@Override
	@SuppressWarnings("unchecked")
	public EList<ArgumentationElement> getElements() {
		// Returns a live containment list: adding an element here takes it out of any other
		// container it was in.
		return (EList<ArgumentationElement>) eGet(GSNPackage.Literals.MODULE__ELEMENTS);
	}

	@Override
	@SuppressWarnings("unchecked")
	public EList<Comment> getComments() {
		return (EList<Comment>) eGet(GSNPackage.Literals.MODULE__COMMENTS);
	}
}
