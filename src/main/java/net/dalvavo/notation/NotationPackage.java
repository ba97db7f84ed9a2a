/*
 * Names the notation package and its namespace, and publishes the built package with lookups of
 * its classes and features. Reading eINSTANCE for the first time runs init, which builds the
 * package. Each literal is then fetched from that package by the name that init gave it.
 */
package net.dalvavo.notation;

import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.EReference;

import net.dalvavo.notation.impl.NotationPackageImpl;

/**
 * The notation model package: its classes are built in code by {@link NotationPackageImpl}.
 */
public interface NotationPackage extends EPackage {
	String eNAME = "notation";

	String eNS_URI = "http://www.dalvavo.net/notation";

	String eNS_PREFIX = "notation";

	/**
	 * Initialising this field runs the whole build, so the first read of Literals or of the
	 * factory triggers it.
	 */
	NotationPackage eINSTANCE = NotationPackageImpl.init();

	/**
	 * Every literal is looked up by its string name, so each name here must match the one given in
	 * createContents. A missing class name yields null, and the feature lookup that follows it
	 * then throws.
	 */
	interface Literals {
		EClass DIAGRAM_ELEMENT = (EClass) eINSTANCE.getEClassifier("DiagramElement");
		EReference DIAGRAM_ELEMENT__REFERENCE_STYLE = (EReference) DIAGRAM_ELEMENT.getEStructuralFeature("referenceStyle");
		EClass SHAPE = (EClass) eINSTANCE.getEClassifier("Shape");
		EReference SHAPE__SIZE = (EReference) SHAPE.getEStructuralFeature("size");
		EReference SHAPE__LAYOUT = (EReference) SHAPE.getEStructuralFeature("layout");
		EClass EDGE = (EClass) eINSTANCE.getEClassifier("Edge");
		EReference EDGE__SOURCE_ANCHOR = (EReference) EDGE.getEStructuralFeature("sourceAnchor");
		EReference EDGE__TARGET_ANCHOR = (EReference) EDGE.getEStructuralFeature("targetAnchor");
		EReference EDGE__LINE_CONSTRAINT = (EReference) EDGE.getEStructuralFeature("lineConstraint");
		EClass SIZE = (EClass) eINSTANCE.getEClassifier("Size");
		EAttribute SIZE__WIDTH = (EAttribute) SIZE.getEStructuralFeature("width");
		EAttribute SIZE__HEIGHT = (EAttribute) SIZE.getEStructuralFeature("height");
		EClass LOCATION = (EClass) eINSTANCE.getEClassifier("Location");
		EAttribute LOCATION__X = (EAttribute) LOCATION.getEStructuralFeature("x");
		EAttribute LOCATION__Y = (EAttribute) LOCATION.getEStructuralFeature("y");
		EClass VECTOR = (EClass) eINSTANCE.getEClassifier("Vector");
		EAttribute VECTOR__X = (EAttribute) VECTOR.getEStructuralFeature("x");
		EAttribute VECTOR__Y = (EAttribute) VECTOR.getEStructuralFeature("y");
		EClass ANCHOR_CONSTRAINT = (EClass) eINSTANCE.getEClassifier("AnchorConstraint");
		EClass RATIO_ANCHOR = (EClass) eINSTANCE.getEClassifier("RatioAnchor");
		EAttribute RATIO_ANCHOR__RATIO = (EAttribute) RATIO_ANCHOR.getEStructuralFeature("ratio");
		EClass LINE_CONSTRAINT = (EClass) eINSTANCE.getEClassifier("LineConstraint");
		EClass RIGHT_ANGLE_CURVE = (EClass) eINSTANCE.getEClassifier("RightAngleCurve");
		EClass POINT_LIST = (EClass) eINSTANCE.getEClassifier("PointList");
		/**
		 * points has an upper bound of -1, so its value is an EList of points, not a single point.
		 */
		EReference POINT_LIST__POINTS = (EReference) POINT_LIST.getEStructuralFeature("points");
	}
}
