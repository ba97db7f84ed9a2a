/*
 * Implements the members shared by every GSN diagram element on top of the notation element
 * implementation, reading features from EMF's reflective store and narrowing generic types to GSN
 * types.
 */
package net.dalvavo.gsn.notation.impl;

import net.dalvavo.gsn.notation.GSNDiagramElement;
import net.dalvavo.gsn.notation.GSNNotationPackage;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EClass;

/**
 * The implementation of {@link GSNDiagramElement}: its features are kept by EMF's dynamic object.
 */
public abstract class GSNDiagramElementImpl extends net.dalvavo.notation.impl.DiagramElementImpl implements GSNDiagramElement {
	protected GSNDiagramElementImpl(EClass eClass) {
		super(eClass);
	}

	@Override
	@SuppressWarnings("unchecked")
	public EList<GSNDiagramElement> getOwnedElements() {
		return (EList<GSNDiagramElement>) eGet(GSNNotationPackage.Literals.GSN_DIAGRAM_ELEMENT__OWNED_ELEMENTS);
	}

	@Override
	public GSNDiagramElement getOwningElement() {
		// The cast assumes the owner is itself a GSN diagram element; a null owner passes through
		// as null.
		return (GSNDiagramElement) super.getOwningElement();
	}
}
