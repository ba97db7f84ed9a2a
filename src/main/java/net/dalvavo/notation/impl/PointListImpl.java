package net.dalvavo.notation.impl;

import net.dalvavo.dd.dc.Point;
import net.dalvavo.notation.NotationPackage;
import net.dalvavo.notation.PointList;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EClass;

/**
 * The implementation of {@link PointList}: its features are kept by EMF's dynamic object.
 */
public class PointListImpl extends LineConstraintImpl implements PointList {
	/**
	 * The EClass passed in decides which features eGet accepts.
	 */
	protected PointListImpl(EClass eClass) {
		super(eClass);
	}

	@Override
	@SuppressWarnings("unchecked")
	public EList<Point> getPoints() {
		// Unchecked because eGet is untyped; the list is EMF's live containment list.
		return (EList<Point>) eGet(NotationPackage.Literals.POINT_LIST__POINTS);
	}
}
