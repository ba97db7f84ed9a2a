package net.dalvavo.dd.di.impl;

import net.dalvavo.dd.di.DIPackage;
import net.dalvavo.dd.di.Diagram;
import org.eclipse.emf.ecore.EClass;

/**
 * The implementation of {@link Diagram}: its features are kept by EMF's dynamic object.
 */
public abstract class DiagramImpl extends ShapeImpl implements Diagram {
	protected DiagramImpl(EClass eClass) {
		super(eClass);
	}

	@Override
	public String getName() {
		// Null when no name was set, since the attribute has no default.
		return (String) eGet(DIPackage.Literals.DIAGRAM__NAME);
	}

	@Override
	public void setName(String value) {
		eSet(DIPackage.Literals.DIAGRAM__NAME, value);
	}
}
