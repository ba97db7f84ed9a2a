/*
 * Implements GSNDiagram on top of the DI diagram implementation; since a Java class has one
 * superclass, the GSN element members that GSNDiagramElementImpl provides are repeated here, all
 * going through eGet and eSet.
 */
package net.dalvavo.gsn.notation.impl;

import net.dalvavo.gsn.notation.GSNDiagram;
import net.dalvavo.gsn.notation.GSNDiagramElement;
import net.dalvavo.gsn.notation.GSNNotationPackage;
import net.dalvavo.notation.NotationPackage;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;

/**
 * The implementation of {@link GSNDiagram}: its features are kept by EMF's dynamic object.
 */
public class GSNDiagramImpl extends net.dalvavo.dd.di.impl.DiagramImpl implements GSNDiagram {
	protected GSNDiagramImpl(EClass eClass) {
		super(eClass);
	}

	@Override
	public EObject getOwner() {
		// owner is typed EObject and is no containment, so any model object can be set without
		// being moved into the diagram.
		return (EObject) eGet(GSNNotationPackage.Literals.GSN_DIAGRAM__OWNER);
	}

	@Override
	public void setOwner(EObject value) {
		eSet(GSNNotationPackage.Literals.GSN_DIAGRAM__OWNER, value);
	}

	@Override
	public EObject getReferenceStyle() {
		// referenceStyle is a feature of the notation DiagramElement class, which GSNDiagram
		// inherits through GSNDiagramElement.
		return (EObject) eGet(NotationPackage.Literals.DIAGRAM_ELEMENT__REFERENCE_STYLE);
	}

	@Override
	public void setReferenceStyle(EObject value) {
		eSet(NotationPackage.Literals.DIAGRAM_ELEMENT__REFERENCE_STYLE, value);
	}

	@Override
	public GSNDiagramElement getOwningElement() {
		return (GSNDiagramElement) super.getOwningElement();
	}

	@Override
	@SuppressWarnings("unchecked")
	public EList<GSNDiagramElement> getOwnedElements() {
		return (EList<GSNDiagramElement>) eGet(GSNNotationPackage.Literals.GSN_DIAGRAM_ELEMENT__OWNED_ELEMENTS);
	}
}
