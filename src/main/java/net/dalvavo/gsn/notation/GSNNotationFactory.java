package net.dalvavo.gsn.notation;

import org.eclipse.emf.ecore.EFactory;

import net.dalvavo.gsn.notation.impl.GSNNotationFactoryImpl;

/**
 * Creates the objects of the GSN notation model.
 */
public interface GSNNotationFactory extends EFactory {
	GSNNotationFactory eINSTANCE = (GSNNotationFactory) GSNNotationPackage.eINSTANCE.getEFactoryInstance();

	GSNDiagram createGSNDiagram();
	GSNShape createGSNShape();
	GSNLabel createGSNLabel();
	GSNIdentifierLabel createGSNIdentifierLabel();
	GSNContentLabel createGSNContentLabel();
	GSNDecoratorShape createGSNDecoratorShape();
	GSNGraphicalShape createGSNGraphicalShape();
	GSNCompartment createGSNCompartment();
	GSNEdge createGSNEdge();
	GSNSharedGroup createGSNSharedGroup();
}
