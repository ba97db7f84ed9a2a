package net.dalvavo.gsn.notation.impl;

import net.dalvavo.gsn.notation.StrategyShape;
import org.eclipse.emf.ecore.EClass;

/**
 * The implementation of {@link StrategyShape}: its features are kept by EMF's dynamic object.
 */
public class StrategyShapeImpl extends GSNShapeImpl implements StrategyShape {
	/**
	 * Adds no features; the EClass alone marks the strategy shape.
	 */
	protected StrategyShapeImpl(EClass eClass) {
		super(eClass);
	}
}
