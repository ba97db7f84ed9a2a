/*
 * Stores a comment's text and the elements it is attached to.
 */
package net.dalvavo.gsn.model.impl;

import net.dalvavo.gsn.model.Comment;
import net.dalvavo.gsn.model.GSNElement;
import net.dalvavo.gsn.model.GSNPackage;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EClass;

/**
 * The implementation of {@link Comment}: its features are kept by EMF's dynamic object.
 */
public class CommentImpl extends GSNElementImpl implements Comment {
	protected CommentImpl(EClass eClass) {
		super(eClass);
	}

	@Override
	public String getContent() {
		// Uses Comment's own content feature, not ArgumentAsset's, even though both features have
		// the same name.
		return (String) eGet(GSNPackage.Literals.COMMENT__CONTENT);
	}

	@Override
	public void setContent(String value) {
		eSet(GSNPackage.Literals.COMMENT__CONTENT, value);
	}

	@Override
	@SuppressWarnings("unchecked")
	public EList<GSNElement> getCommentedElements() {
		// Returns a live list; adding to it attaches the comment. The reference has no opposite,
		// so the commented elements hold no link back.
		return (EList<GSNElement>) eGet(GSNPackage.Literals.COMMENT__COMMENTED_ELEMENTS);
	}
}
