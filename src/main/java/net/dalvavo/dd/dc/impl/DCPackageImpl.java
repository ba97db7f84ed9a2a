/*
 * Builds the DC model in code: Bounds, Point and Dimension, three classes with no supertypes, each
 * with its double attributes. init creates the package with a DCFactoryImpl and only then fills in
 * its contents, so the Literals lookups by name find every class and feature once
 * DCPackage.eINSTANCE is set.
 */
package net.dalvavo.dd.dc.impl;

import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EcorePackage;
import org.eclipse.emf.ecore.impl.EPackageImpl;

import net.dalvavo.dd.dc.Bounds;
import net.dalvavo.dd.dc.DCPackage;
import net.dalvavo.dd.dc.Dimension;
import net.dalvavo.dd.dc.Point;

/**
 * Builds the diagram common (DC) model in code and registers it under its namespace URI.
 */
public class DCPackageImpl extends EPackageImpl implements DCPackage {
	/**
	 * The factory passed here becomes the package's factory instance, which DCFactory.eINSTANCE
	 * casts to DCFactory.
	 */
	private DCPackageImpl() {
		super(eNS_URI, new DCFactoryImpl());
	}

	public static DCPackage init() {
		DCPackageImpl thePackage = new DCPackageImpl();
		thePackage.createContents();
		return thePackage;
	}

	private void createContents() {
		setName(eNAME);
		setNsPrefix(eNS_PREFIX);
		setNsURI(eNS_URI);
		// The last two arguments mark each class neither abstract nor an interface, so
		// DCFactoryImpl may instantiate it.
		EClass bounds = initEClass(createEClass(0), Bounds.class, "Bounds", false, false);
		EClass point = initEClass(createEClass(1), Point.class, "Point", false, false);
		EClass dimension = initEClass(createEClass(2), Dimension.class, "Dimension", false, false);
		// Features are created first and then fetched below by list position, so the order of
		// creation in each class decides which one becomes x, y, width or height. Reordering these
		// lines would give features the wrong names.
		createEAttribute(bounds, 0);
		createEAttribute(bounds, 1);
		createEAttribute(bounds, 2);
		createEAttribute(bounds, 3);
		createEAttribute(point, 0);
		createEAttribute(point, 1);
		createEAttribute(dimension, 0);
		createEAttribute(dimension, 1);
		// Each attribute is optional and single-valued (bounds 0 and 1), typed EDOUBLE, and has no
		// default literal.
		initEAttribute((EAttribute) bounds.getEStructuralFeatures().get(0), EcorePackage.Literals.EDOUBLE, "x", null, 0, 1, false, false, true, false);
		initEAttribute((EAttribute) bounds.getEStructuralFeatures().get(1), EcorePackage.Literals.EDOUBLE, "y", null, 0, 1, false, false, true, false);
		initEAttribute((EAttribute) bounds.getEStructuralFeatures().get(2), EcorePackage.Literals.EDOUBLE, "width", null, 0, 1, false, false, true, false);
		initEAttribute((EAttribute) bounds.getEStructuralFeatures().get(3), EcorePackage.Literals.EDOUBLE, "height", null, 0, 1, false, false, true, false);
		initEAttribute((EAttribute) point.getEStructuralFeatures().get(0), EcorePackage.Literals.EDOUBLE, "x", null, 0, 1, false, false, true, false);
		initEAttribute((EAttribute) point.getEStructuralFeatures().get(1), EcorePackage.Literals.EDOUBLE, "y", null, 0, 1, false, false, true, false);
		initEAttribute((EAttribute) dimension.getEStructuralFeatures().get(0), EcorePackage.Literals.EDOUBLE, "width", null, 0, 1, false, false, true, false);
		initEAttribute((EAttribute) dimension.getEStructuralFeatures().get(1), EcorePackage.Literals.EDOUBLE, "height", null, 0, 1, false, false, true, false);
	}
}
