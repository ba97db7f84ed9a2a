/*
 * Gives the notation shape its size, layout location and reference style, each read through a
 * reflective feature of NotationPackage.
 */
package net.dalvavo.notation.impl;

import net.dalvavo.notation.Location;
import net.dalvavo.notation.NotationPackage;
import net.dalvavo.notation.Shape;
import net.dalvavo.notation.Size;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;

/**
 * The implementation of {@link Shape}: its features are kept by EMF's dynamic object.
 */
public abstract class ShapeImpl extends net.dalvavo.dd.di.impl.ShapeImpl implements Shape {
	protected ShapeImpl(EClass eClass) {
		super(eClass);
	}

	@Override
	public Size getSize() {
		return (Size) eGet(NotationPackage.Literals.SHAPE__SIZE);
	}

	@Override
	public Location getLayout() {
		return (Location) eGet(NotationPackage.Literals.SHAPE__LAYOUT);
	}

	/**
	 * Needed here because this class extends the DI shape, not DiagramElementImpl. The Shape class
	 * has the notation DiagramElement as a supertype, so every shape carries referenceStyle.
	 */
	@Override
	public EObject getReferenceStyle() {
		return (EObject) eGet(NotationPackage.Literals.DIAGRAM_ELEMENT__REFERENCE_STYLE);
	}

	@Override
	public void setReferenceStyle(EObject value) {
		eSet(NotationPackage.Literals.DIAGRAM_ELEMENT__REFERENCE_STYLE, value);
	}
}
