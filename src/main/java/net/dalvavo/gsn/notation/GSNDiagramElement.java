package net.dalvavo.gsn.notation;

import net.dalvavo.notation.DiagramElement;
import org.eclipse.emf.common.util.EList;

/**
 * A diagram element of a GSN diagram: it shows GSN elements and owns other GSN diagram elements.
 */
public interface GSNDiagramElement extends DiagramElement {
	/**
	 * This is a containment list, so adding an element here moves it out of its previous owner.
	 */
	EList<GSNDiagramElement> getOwnedElements();
	/**
	 * Narrows the return type. The implementations cast, so an owner that is not a GSN element
	 * fails.
	 */
	@Override
	GSNDiagramElement getOwningElement();
}
