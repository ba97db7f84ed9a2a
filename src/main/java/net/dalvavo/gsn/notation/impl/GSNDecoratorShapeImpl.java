package net.dalvavo.gsn.notation.impl;

import net.dalvavo.gsn.notation.GSNDecoratorShape;
import org.eclipse.emf.ecore.EClass;

/**
 * The implementation of {@link GSNDecoratorShape}: its features are kept by EMF's dynamic object.
 */
public class GSNDecoratorShapeImpl extends GSNShapeImpl implements GSNDecoratorShape {
	/**
	 * Also the superclass of every decorator implementation. Each of them passes its own EClass.
	 */
	protected GSNDecoratorShapeImpl(EClass eClass) {
		super(eClass);
	}
}
