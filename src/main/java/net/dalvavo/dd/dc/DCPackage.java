/*
 * Declares the name, namespace and prefix of the diagram common (DC) model package and the EMF
 * handles of its three classes and their double attributes. Reading eINSTANCE builds the package,
 * and the Literals are then fetched from it by name, so those names must match the ones
 * DCPackageImpl gives.
 */
package net.dalvavo.dd.dc;

import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EPackage;

import net.dalvavo.dd.dc.impl.DCPackageImpl;

/**
 * The diagram common (DC) model package: its classes are built in code by {@link DCPackageImpl}.
 */
public interface DCPackage extends EPackage {
	String eNAME = "dc";

	String eNS_URI = "http://www.dalvavo.net/dd/dc";

	String eNS_PREFIX = "dc";

	DCPackage eINSTANCE = DCPackageImpl.init();

	/**
	 * Each literal is looked up when Literals is first used; a class name that matches nothing
	 * makes its initializer throw, and a feature name that matches nothing leaves that literal
	 * null.
	 */
	interface Literals {
		EClass BOUNDS = (EClass) eINSTANCE.getEClassifier("Bounds");
		EAttribute BOUNDS__X = (EAttribute) BOUNDS.getEStructuralFeature("x");
		EAttribute BOUNDS__Y = (EAttribute) BOUNDS.getEStructuralFeature("y");
		EAttribute BOUNDS__WIDTH = (EAttribute) BOUNDS.getEStructuralFeature("width");
		EAttribute BOUNDS__HEIGHT = (EAttribute) BOUNDS.getEStructuralFeature("height");
		EClass POINT = (EClass) eINSTANCE.getEClassifier("Point");
		EAttribute POINT__X = (EAttribute) POINT.getEStructuralFeature("x");
		EAttribute POINT__Y = (EAttribute) POINT.getEStructuralFeature("y");
		EClass DIMENSION = (EClass) eINSTANCE.getEClassifier("Dimension");
		EAttribute DIMENSION__WIDTH = (EAttribute) DIMENSION.getEStructuralFeature("width");
		EAttribute DIMENSION__HEIGHT = (EAttribute) DIMENSION.getEStructuralFeature("height");
	}
}
