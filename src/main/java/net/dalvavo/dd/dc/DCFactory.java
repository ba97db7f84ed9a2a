package net.dalvavo.dd.dc;

import org.eclipse.emf.ecore.EFactory;

/**
 * Creates the objects of the diagram common (DC) model.
 */
public interface DCFactory extends EFactory {
	/**
	 * This is the factory DCPackageImpl was built with, so reading it builds the package first.
	 */
	DCFactory eINSTANCE = (DCFactory) DCPackage.eINSTANCE.getEFactoryInstance();

	Bounds createBounds();
	Point createPoint();
	Dimension createDimension();
	Point createPoint(double x, double y);
	
	Dimension createDimension(double width, double height);
}
