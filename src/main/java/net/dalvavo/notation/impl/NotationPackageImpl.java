/*
 * Builds the notation metamodel in code: first the eleven classes, then their supertypes, then
 * their features. Later steps find each feature again by its position in its class's feature list.
 * The creation order therefore fixes which feature gets which name and type.
 */
package net.dalvavo.notation.impl;

import net.dalvavo.dd.dc.DCPackage;
import net.dalvavo.dd.di.DIPackage;
import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.emf.ecore.EcorePackage;
import org.eclipse.emf.ecore.impl.EPackageImpl;

import net.dalvavo.notation.AnchorConstraint;
import net.dalvavo.notation.DiagramElement;
import net.dalvavo.notation.Edge;
import net.dalvavo.notation.LineConstraint;
import net.dalvavo.notation.Location;
import net.dalvavo.notation.NotationPackage;
import net.dalvavo.notation.PointList;
import net.dalvavo.notation.RatioAnchor;
import net.dalvavo.notation.RightAngleCurve;
import net.dalvavo.notation.Shape;
import net.dalvavo.notation.Size;
import net.dalvavo.notation.Vector;

/**
 * Builds the notation model in code and registers it under its namespace URI.
 */
public class NotationPackageImpl extends EPackageImpl implements NotationPackage {
	private NotationPackageImpl() {
		// Building the package with its factory links the two, so getEFactoryInstance returns this
		// NotationFactoryImpl. EMF also registers the package under eNS_URI.
		super(eNS_URI, new NotationFactoryImpl());
	}

	/**
	 * NotationPackage.eINSTANCE calls this method. The contents are built before the instance is
	 * returned, so Literals can find every class by name.
	 */
	public static NotationPackage init() {
		NotationPackageImpl thePackage = new NotationPackageImpl();
		thePackage.createContents();
		return thePackage;
	}

	private void createContents() {
		setName(eNAME);
		setNsPrefix(eNS_PREFIX);
		setNsURI(eNS_URI);
		// initEClass takes the instance class, the name, and the abstract and interface flags.
		// DiagramElement, Shape, Edge, AnchorConstraint and LineConstraint are abstract, so the
		// factory has no case for them.
		EClass diagramElement = initEClass(createEClass(0), DiagramElement.class, "DiagramElement", true, false);
		EClass shape = initEClass(createEClass(1), Shape.class, "Shape", true, false);
		EClass edge = initEClass(createEClass(2), Edge.class, "Edge", true, false);
		EClass size = initEClass(createEClass(3), Size.class, "Size", false, false);
		EClass location = initEClass(createEClass(4), Location.class, "Location", false, false);
		EClass vector = initEClass(createEClass(5), Vector.class, "Vector", false, false);
		EClass anchorConstraint = initEClass(createEClass(6), AnchorConstraint.class, "AnchorConstraint", true, false);
		EClass ratioAnchor = initEClass(createEClass(7), RatioAnchor.class, "RatioAnchor", false, false);
		EClass lineConstraint = initEClass(createEClass(8), LineConstraint.class, "LineConstraint", true, false);
		EClass rightAngleCurve = initEClass(createEClass(9), RightAngleCurve.class, "RightAngleCurve", false, false);
		EClass pointList = initEClass(createEClass(10), PointList.class, "PointList", false, false);
		// Shape and Edge each get two supertypes, the DI class and the notation DiagramElement.
		// They therefore carry the DI features plus referenceStyle.
		diagramElement.getESuperTypes().add(DIPackage.Literals.DIAGRAM_ELEMENT);
		shape.getESuperTypes().add(DIPackage.Literals.SHAPE);
		shape.getESuperTypes().add(diagramElement);
		edge.getESuperTypes().add(DIPackage.Literals.EDGE);
		edge.getESuperTypes().add(diagramElement);
		ratioAnchor.getESuperTypes().add(anchorConstraint);
		rightAngleCurve.getESuperTypes().add(lineConstraint);
		pointList.getESuperTypes().add(lineConstraint);
		// Features are created before they are initialised. Each create call appends to its
		// class's feature list, so shape's get(0) is size and get(1) is layout only because of
		// this order.
		createEReference(diagramElement, 0);
		createEReference(shape, 0);
		createEReference(shape, 1);
		createEReference(edge, 0);
		createEReference(edge, 1);
		createEReference(edge, 2);
		createEAttribute(size, 0);
		createEAttribute(size, 1);
		createEAttribute(location, 0);
		createEAttribute(location, 1);
		createEAttribute(vector, 0);
		createEAttribute(vector, 1);
		createEAttribute(ratioAnchor, 0);
		createEReference(pointList, 0);
		// The flags after the bounds are transient, volatile, changeable, containment and resolve
		// proxies. referenceStyle is a changeable, non-containment reference to at most one
		// EObject of any kind.
		initEReference((EReference) diagramElement.getEStructuralFeatures().get(0), EcorePackage.Literals.EOBJECT, null, "referenceStyle", null, 0, 1, false, false, true, false, true);
		// size, layout, both anchors and lineConstraint are containments. Each shape or edge owns
		// these objects itself, and setting one takes it out of its earlier container.
		initEReference((EReference) shape.getEStructuralFeatures().get(0), size, null, "size", null, 0, 1, false, false, true, true, true);
		initEReference((EReference) shape.getEStructuralFeatures().get(1), location, null, "layout", null, 0, 1, false, false, true, true, true);
		initEReference((EReference) edge.getEStructuralFeatures().get(0), anchorConstraint, null, "sourceAnchor", null, 0, 1, false, false, true, true, true);
		initEReference((EReference) edge.getEStructuralFeatures().get(1), anchorConstraint, null, "targetAnchor", null, 0, 1, false, false, true, true, true);
		initEReference((EReference) edge.getEStructuralFeatures().get(2), lineConstraint, null, "lineConstraint", null, 0, 1, false, false, true, true, true);
		// Each attribute is a single-valued, changeable EDouble with no default literal, so an
		// unset value reads as 0.0.
		initEAttribute((EAttribute) size.getEStructuralFeatures().get(0), EcorePackage.Literals.EDOUBLE, "width", null, 0, 1, false, false, true, false);
		initEAttribute((EAttribute) size.getEStructuralFeatures().get(1), EcorePackage.Literals.EDOUBLE, "height", null, 0, 1, false, false, true, false);
		initEAttribute((EAttribute) location.getEStructuralFeatures().get(0), EcorePackage.Literals.EDOUBLE, "x", null, 0, 1, false, false, true, false);
		initEAttribute((EAttribute) location.getEStructuralFeatures().get(1), EcorePackage.Literals.EDOUBLE, "y", null, 0, 1, false, false, true, false);
		initEAttribute((EAttribute) vector.getEStructuralFeatures().get(0), EcorePackage.Literals.EDOUBLE, "x", null, 0, 1, false, false, true, false);
		initEAttribute((EAttribute) vector.getEStructuralFeatures().get(1), EcorePackage.Literals.EDOUBLE, "y", null, 0, 1, false, false, true, false);
		initEAttribute((EAttribute) ratioAnchor.getEStructuralFeatures().get(0), EcorePackage.Literals.EDOUBLE, "ratio", null, 0, 1, false, false, true, false);
		// An upper bound of -1 makes points a many-valued containment list of DC points.
		initEReference((EReference) pointList.getEStructuralFeatures().get(0), DCPackage.Literals.POINT, null, "points", null, 0, -1, false, false, true, true, true);
	}
}
