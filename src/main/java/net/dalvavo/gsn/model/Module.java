package net.dalvavo.gsn.model;

import org.eclipse.emf.common.util.EList;

/**
 * A module of the argument: it contains argument elements and comments.
 */
public interface Module extends ArgumentAsset {
	/**
	 * Containment: adding an element here removes it from its previous container.
	 */
	EList<ArgumentationElement> getElements();
	EList<Comment> getComments();
}
