package net.dalvavo.gsn.model;

import org.eclipse.emf.common.util.EList;

/**
 * A note on elements of the argument.
 */
public interface Comment extends GSNElement {
	String getContent();
	void setContent(String value);
	/**
	 * Plain references: the commented elements stay owned elsewhere and hold no link back.
	 */
	EList<GSNElement> getCommentedElements();
}
