/*
 * Declares the name, namespace and prefix of the diagram interchange (DI) model package and the
 * EMF handles of its four classes and their features. Reading eINSTANCE builds the package, and
 * the Literals are then fetched from it by name.
 */
package net.dalvavo.dd.di;

import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.EReference;

import net.dalvavo.dd.di.impl.DIPackageImpl;

/**
 * The diagram interchange (DI) model package: its classes are built in code by {@link DIPackageImpl}.
 */
public interface DIPackage extends EPackage {
	String eNAME = "di";

	String eNS_URI = "http://www.dalvavo.net/dd/di";

	String eNS_PREFIX = "di";

	DIPackage eINSTANCE = DIPackageImpl.init();

	interface Literals {
		/**
		 * Each literal is found by name once Literals is first used, so these names must match the
		 * ones set in DIPackageImpl.
		 */
		EClass DIAGRAM_ELEMENT = (EClass) eINSTANCE.getEClassifier("DiagramElement");
		EReference DIAGRAM_ELEMENT__MODEL_ELEMENT = (EReference) DIAGRAM_ELEMENT.getEStructuralFeature("modelElement");
		EReference DIAGRAM_ELEMENT__SHARED_STYLE = (EReference) DIAGRAM_ELEMENT.getEStructuralFeature("sharedStyle");
		EClass SHAPE = (EClass) eINSTANCE.getEClassifier("Shape");
		EReference SHAPE__BOUNDS = (EReference) SHAPE.getEStructuralFeature("bounds");
		EClass EDGE = (EClass) eINSTANCE.getEClassifier("Edge");
		EReference EDGE__SOURCE = (EReference) EDGE.getEStructuralFeature("source");
		EReference EDGE__TARGET = (EReference) EDGE.getEStructuralFeature("target");
		/**
		 * Diagram also inherits bounds, modelElement and sharedStyle through its supertypes, but
		 * only its own name has a literal on it here.
		 */
		EClass DIAGRAM = (EClass) eINSTANCE.getEClassifier("Diagram");
		EAttribute DIAGRAM__NAME = (EAttribute) DIAGRAM.getEStructuralFeature("name");
	}
}
