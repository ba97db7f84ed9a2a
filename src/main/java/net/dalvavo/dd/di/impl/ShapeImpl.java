package net.dalvavo.dd.di.impl;

import net.dalvavo.dd.dc.Bounds;
import net.dalvavo.dd.di.DIPackage;
import net.dalvavo.dd.di.Shape;
import org.eclipse.emf.ecore.EClass;

/**
 * The implementation of {@link Shape}: its features are kept by EMF's dynamic object.
 */
public abstract class ShapeImpl extends DiagramElementImpl implements Shape {
	protected ShapeImpl(EClass eClass) {
		super(eClass);
	}

	@Override
	public Bounds getBounds() {
		// Null when unset.
		return (Bounds) eGet(DIPackage.Literals.SHAPE__BOUNDS);
	}

	@Override
	public void setBounds(Bounds value) {
		// Containment: the Bounds leaves any shape that held it before.
		eSet(DIPackage.Literals.SHAPE__BOUNDS, value);
	}
}
