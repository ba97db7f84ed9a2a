package net.dalvavo.gsn.notation.impl;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.impl.EFactoryImpl;

import net.dalvavo.gsn.notation.GSNDiagram;
import net.dalvavo.gsn.notation.GSNShape;
import net.dalvavo.gsn.notation.GSNLabel;
import net.dalvavo.gsn.notation.GSNIdentifierLabel;
import net.dalvavo.gsn.notation.GSNContentLabel;
import net.dalvavo.gsn.notation.GSNDecoratorShape;
import net.dalvavo.gsn.notation.GSNGraphicalShape;
import net.dalvavo.gsn.notation.GSNCompartment;
import net.dalvavo.gsn.notation.GSNEdge;
import net.dalvavo.gsn.notation.GSNSharedGroup;
import net.dalvavo.gsn.notation.GSNNotationFactory;
import net.dalvavo.gsn.notation.GSNNotationPackage;

/**
 * Creates the typed implementation of each class of the GSN notation model.
 */
public class GSNNotationFactoryImpl extends EFactoryImpl implements GSNNotationFactory {
	@Override
	public EObject create(EClass eClass) {
		switch (eClass.getName()) {
		case "GSNDiagram":
			return new GSNDiagramImpl(eClass);
		case "GSNShape":
			return new GSNShapeImpl(eClass);
		case "GSNLabel":
			return new GSNLabelImpl(eClass);
		case "GSNIdentifierLabel":
			return new GSNIdentifierLabelImpl(eClass);
		case "GSNContentLabel":
			return new GSNContentLabelImpl(eClass);
		case "GSNDecoratorShape":
			return new GSNDecoratorShapeImpl(eClass);
		case "GSNGraphicalShape":
			return new GSNGraphicalShapeImpl(eClass);
		case "GSNCompartment":
			return new GSNCompartmentImpl(eClass);
		case "GSNEdge":
			return new GSNEdgeImpl(eClass);
		case "GSNSharedGroup":
			return new GSNSharedGroupImpl(eClass);
		default:
			throw new IllegalArgumentException("The class '" + eClass.getName() + "' is not a valid classifier");
		}
	}

	@Override
	public GSNDiagram createGSNDiagram() {
		return (GSNDiagram) create(GSNNotationPackage.Literals.GSN_DIAGRAM);
	}

	@Override
	public GSNShape createGSNShape() {
		return (GSNShape) create(GSNNotationPackage.Literals.GSN_SHAPE);
	}

	@Override
	public GSNLabel createGSNLabel() {
		return (GSNLabel) create(GSNNotationPackage.Literals.GSN_LABEL);
	}

	@Override
	public GSNIdentifierLabel createGSNIdentifierLabel() {
		return (GSNIdentifierLabel) create(GSNNotationPackage.Literals.GSN_IDENTIFIER_LABEL);
	}

	@Override
	public GSNContentLabel createGSNContentLabel() {
		return (GSNContentLabel) create(GSNNotationPackage.Literals.GSN_CONTENT_LABEL);
	}

	@Override
	public GSNDecoratorShape createGSNDecoratorShape() {
		return (GSNDecoratorShape) create(GSNNotationPackage.Literals.GSN_DECORATOR_SHAPE);
	}

	@Override
	public GSNGraphicalShape createGSNGraphicalShape() {
		return (GSNGraphicalShape) create(GSNNotationPackage.Literals.GSN_GRAPHICAL_SHAPE);
	}

	@Override
	public GSNCompartment createGSNCompartment() {
		return (GSNCompartment) create(GSNNotationPackage.Literals.GSN_COMPARTMENT);
	}

	@Override
	public GSNEdge createGSNEdge() {
		return (GSNEdge) create(GSNNotationPackage.Literals.GSN_EDGE);
	}

	@Override
	public GSNSharedGroup createGSNSharedGroup() {
		return (GSNSharedGroup) create(GSNNotationPackage.Literals.GSN_SHARED_GROUP);
	}

}
