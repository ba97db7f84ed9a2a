/*
 * Builds the DI model in code as four abstract classes in a hierarchy: DiagramElement at the top,
 * Shape and Edge under it, and Diagram under Shape, together with their references and the
 * diagram's name. No class is concrete, so the package gets a plain EFactory from EcoreFactory
 * rather than a typed one.
 */
package net.dalvavo.dd.di.impl;

import net.dalvavo.dd.dc.DCPackage;
import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.emf.ecore.EcorePackage;
import org.eclipse.emf.ecore.EcoreFactory;
import org.eclipse.emf.ecore.impl.EPackageImpl;

import net.dalvavo.dd.di.DIPackage;
import net.dalvavo.dd.di.Diagram;
import net.dalvavo.dd.di.DiagramElement;
import net.dalvavo.dd.di.Edge;
import net.dalvavo.dd.di.Shape;

/**
 * Builds the diagram interchange (DI) model in code and registers it under its namespace URI.
 */
public class DIPackageImpl extends EPackageImpl implements DIPackage {
	private DIPackageImpl() {
		super(eNS_URI, EcoreFactory.eINSTANCE.createEFactory());
	}

	public static DIPackage init() {
		DIPackageImpl thePackage = new DIPackageImpl();
		thePackage.createContents();
		return thePackage;
	}

	private void createContents() {
		setName(eNAME);
		setNsPrefix(eNS_PREFIX);
		setNsURI(eNS_URI);
		// The fourth argument marks each class abstract, so EFactoryImpl.create refuses to
		// instantiate it.
		EClass diagramElement = initEClass(createEClass(0), DiagramElement.class, "DiagramElement", true, false);
		EClass shape = initEClass(createEClass(1), Shape.class, "Shape", true, false);
		EClass edge = initEClass(createEClass(2), Edge.class, "Edge", true, false);
		EClass diagram = initEClass(createEClass(3), Diagram.class, "Diagram", true, false);
		// Features are inherited along these supertypes, so a Diagram carries bounds, modelElement
		// and sharedStyle as well as its name.
		shape.getESuperTypes().add(diagramElement);
		edge.getESuperTypes().add(diagramElement);
		diagram.getESuperTypes().add(shape);
		// Features are created first and then fetched below by list position, so the order of
		// creation in each class decides each feature's name and type.
		createEReference(diagramElement, 0);
		createEReference(diagramElement, 1);
		createEReference(shape, 0);
		createEReference(edge, 0);
		createEReference(edge, 1);
		createEAttribute(diagram, 0);
		// The upper bound of -1 makes modelElement many-valued, which is why its getter returns a
		// list.
		initEReference((EReference) diagramElement.getEStructuralFeatures().get(0), EcorePackage.Literals.EOBJECT, null, "modelElement", null, 0, -1, false, false, true, false, true);
		initEReference((EReference) diagramElement.getEStructuralFeatures().get(1), EcorePackage.Literals.EOBJECT, null, "sharedStyle", null, 0, 1, false, false, true, false, true);
		// Bounds is the only containment reference here, so a shape owns its Bounds object while
		// every other reference only points at its target. Referring to DCPackage.Literals.BOUNDS
		// makes the DC package initialize first.
		initEReference((EReference) shape.getEStructuralFeatures().get(0), DCPackage.Literals.BOUNDS, null, "bounds", null, 0, 1, false, false, true, true, true);
		initEReference((EReference) edge.getEStructuralFeatures().get(0), diagramElement, null, "source", null, 0, 1, false, false, true, false, true);
		initEReference((EReference) edge.getEStructuralFeatures().get(1), diagramElement, null, "target", null, 0, 1, false, false, true, false, true);
		initEAttribute((EAttribute) diagram.getEStructuralFeatures().get(0), EcorePackage.Literals.ESTRING, "name", null, 0, 1, false, false, true, false);
	}
}
