/*
 * Declares one typed creator for each concrete GSN class. The shared instance is the factory that
 * GSNPackageImpl gives its package, so first use of the field also builds the package.
 */
package net.dalvavo.gsn.model;

import org.eclipse.emf.ecore.EFactory;

/**
 * Creates the objects of the GSN argument model.
 */
public interface GSNFactory extends EFactory {
	GSNFactory eINSTANCE = (GSNFactory) GSNPackage.eINSTANCE.getEFactoryInstance();

	Comment createComment();
	Goal createGoal();
	Strategy createStrategy();
	Solution createSolution();
	Context createContext();
	Justification createJustification();
	Assumption createAssumption();
	Module createModule();
	AssuranceClaimPoint createAssuranceClaimPoint();
	SupportedBy createSupportedBy();
	InContextOf createInContextOf();
}
