/*
 * Adds GSN visibility and GSN-typed ownership to the notation shape. Each getter reads a feature
 * with the reflective eGet and casts the value to its typed result.
 */
package net.dalvavo.gsn.notation.impl;

import net.dalvavo.gsn.notation.GSNDiagramElement;
import net.dalvavo.gsn.notation.GSNNotationPackage;
import net.dalvavo.gsn.notation.GSNShape;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EClass;

/**
 * The implementation of {@link GSNShape}: its features are kept by EMF's dynamic object.
 */
public class GSNShapeImpl extends net.dalvavo.notation.impl.ShapeImpl implements GSNShape {
	protected GSNShapeImpl(EClass eClass) {
		super(eClass);
	}

	@Override
	public boolean isVisible() {
		return (Boolean) eGet(GSNNotationPackage.Literals.GSN_SHAPE__VISIBLE);
	}

	@Override
	public GSNDiagramElement getOwningElement() {
		// Narrows the owner that the superclass finds. An owner that is not null and is not a GSN
		// diagram element fails this cast.
		return (GSNDiagramElement) super.getOwningElement();
	}

	@Override
	@SuppressWarnings("unchecked")
	public EList<GSNDiagramElement> getOwnedElements() {
		// The owned elements are a feature of GSN diagram elements. The shape reads that inherited
		// feature, not one of its own.
		return (EList<GSNDiagramElement>) eGet(GSNNotationPackage.Literals.GSN_DIAGRAM_ELEMENT__OWNED_ELEMENTS);
	}
}
