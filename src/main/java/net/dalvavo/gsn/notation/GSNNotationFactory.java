/*
 * Declares one typed creation method for each concrete class of the GSN notation model, plus the
 * shared factory instance; GSNDiagramElement has no method because the package marks it abstract.
 */
package net.dalvavo.gsn.notation;

import org.eclipse.emf.ecore.EFactory;

/**
 * Creates the objects of the GSN notation model.
 */
public interface GSNNotationFactory extends EFactory {
	/**
	 * Reading this field first initializes GSNNotationPackage, whose init builds the package
	 * together with a new GSNNotationFactoryImpl; the factory is then fetched back from that
	 * package, so the two instances belong together.
	 */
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
	GoalShape createGoalShape();
	StrategyShape createStrategyShape();
	SolutionShape createSolutionShape();
	ContextShape createContextShape();
	AssumptionShape createAssumptionShape();
	JustificationShape createJustificationShape();
	AwayGoalShape createAwayGoalShape();
	SupportedByEdge createSupportedByEdge();
	InContextOfEdge createInContextOfEdge();
	UndevelopedDecorator createUndevelopedDecorator();
	UninstantiatedDecorator createUninstantiatedDecorator();
	UndevelopedAndUninstantiatedDecorator createUndevelopedAndUninstantiatedDecorator();
	AwayDecorator createAwayDecorator();
	MultiplicityDecorator createMultiplicityDecorator();
	OptionalityDecorator createOptionalityDecorator();
	ChoiceDecorator createChoiceDecorator();
	PublicDecorator createPublicDecorator();
	ContractDecorator createContractDecorator();
}
