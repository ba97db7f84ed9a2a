/*
 * Creates the Java object for each class of the GSN notation model. create is the single point of
 * construction: it chooses the implementation by the EClass name and hands the EClass to its
 * constructor, while each typed method passes the matching Literals constant to create and casts
 * the result. The package builds this factory in its constructor, so the names in the switch must
 * match those given in GSNNotationPackageImpl.createContents.
 */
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
import net.dalvavo.gsn.notation.GoalShape;
import net.dalvavo.gsn.notation.StrategyShape;
import net.dalvavo.gsn.notation.SolutionShape;
import net.dalvavo.gsn.notation.ContextShape;
import net.dalvavo.gsn.notation.AssumptionShape;
import net.dalvavo.gsn.notation.JustificationShape;
import net.dalvavo.gsn.notation.AwayGoalShape;
import net.dalvavo.gsn.notation.SupportedByEdge;
import net.dalvavo.gsn.notation.InContextOfEdge;
import net.dalvavo.gsn.notation.UndevelopedDecorator;
import net.dalvavo.gsn.notation.UninstantiatedDecorator;
import net.dalvavo.gsn.notation.UndevelopedAndUninstantiatedDecorator;
import net.dalvavo.gsn.notation.AwayDecorator;
import net.dalvavo.gsn.notation.MultiplicityDecorator;
import net.dalvavo.gsn.notation.OptionalityDecorator;
import net.dalvavo.gsn.notation.ChoiceDecorator;
import net.dalvavo.gsn.notation.PublicDecorator;
import net.dalvavo.gsn.notation.ContractDecorator;
import net.dalvavo.gsn.notation.GSNNotationFactory;
import net.dalvavo.gsn.notation.GSNNotationPackage;

/**
 * Creates the typed implementation of each class of the GSN notation model.
 */
public class GSNNotationFactoryImpl extends EFactoryImpl implements GSNNotationFactory {
	/**
	 * EMF also calls create reflectively, for example while loading a resource, so every concrete
	 * class of the package needs a case here.
	 */
	@Override
	public EObject create(EClass eClass) {
		// Dispatch is by simple name only, so an EClass with one of these names from another
		// package would also be built as a GSN object.
		switch (eClass.getName()) {
		case "GSNDiagram":
			return new GSNDiagramImpl(eClass);
		case "GSNShape":
			// The base classes from GSNShape to GSNSharedGroup are concrete in the package, so
			// they can be created directly.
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
		// The remaining cases are the leaf classes, classifier ids 11 to 28 in createContents.
		case "GoalShape":
			return new GoalShapeImpl(eClass);
		case "StrategyShape":
			return new StrategyShapeImpl(eClass);
		case "SolutionShape":
			return new SolutionShapeImpl(eClass);
		case "ContextShape":
			return new ContextShapeImpl(eClass);
		case "AssumptionShape":
			return new AssumptionShapeImpl(eClass);
		case "JustificationShape":
			return new JustificationShapeImpl(eClass);
		case "AwayGoalShape":
			return new AwayGoalShapeImpl(eClass);
		case "SupportedByEdge":
			return new SupportedByEdgeImpl(eClass);
		case "InContextOfEdge":
			return new InContextOfEdgeImpl(eClass);
		case "UndevelopedDecorator":
			return new UndevelopedDecoratorImpl(eClass);
		case "UninstantiatedDecorator":
			return new UninstantiatedDecoratorImpl(eClass);
		case "UndevelopedAndUninstantiatedDecorator":
			return new UndevelopedAndUninstantiatedDecoratorImpl(eClass);
		case "AwayDecorator":
			return new AwayDecoratorImpl(eClass);
		case "MultiplicityDecorator":
			return new MultiplicityDecoratorImpl(eClass);
		case "OptionalityDecorator":
			return new OptionalityDecoratorImpl(eClass);
		case "ChoiceDecorator":
			return new ChoiceDecoratorImpl(eClass);
		case "PublicDecorator":
			return new PublicDecoratorImpl(eClass);
		case "ContractDecorator":
			return new ContractDecoratorImpl(eClass);
		// GSNDiagramElement ends up here too: it is abstract in the package and its Java
		// implementation is an abstract class.
		default:
			// Example: create(GSNNotationPackage.Literals.GSN_DIAGRAM_ELEMENT) throws with
			// GSNDiagramElement in the message; a null eClass fails earlier, with a
			// NullPointerException from getName.
			throw new IllegalArgumentException("The class '" + eClass.getName() + "' is not a valid classifier");
		}
	}

	@Override
	public GSNDiagram createGSNDiagram() {
		// The cast holds because the switch maps the constant's name to an implementation of the
		// same interface: GSN_DIAGRAM is named GSNDiagram and yields a GSNDiagramImpl.
		return (GSNDiagram) create(GSNNotationPackage.Literals.GSN_DIAGRAM);
	}

	@Override
	public GSNShape createGSNShape() {
		// GSNShape is concrete, so this yields a shape of no specific GSN kind; the typed shapes
		// further down are its subclasses.
		return (GSNShape) create(GSNNotationPackage.Literals.GSN_SHAPE);
	}

	@Override
	public GSNLabel createGSNLabel() {
		// A plain label; the identifier and content labels below derive from it and add no
		// features of their own.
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
		// A decorator of no particular kind; each named decorator below derives from
		// GSNDecoratorShape without adding features.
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
		// The new edge has no group; setting one also adds the edge to that group's edges, through
		// the opposite reference.
		return (GSNEdge) create(GSNNotationPackage.Literals.GSN_EDGE);
	}

	@Override
	public GSNSharedGroup createGSNSharedGroup() {
		// A new group starts with no edges; adding an edge to its list sets that edge's group in
		// turn.
		return (GSNSharedGroup) create(GSNNotationPackage.Literals.GSN_SHARED_GROUP);
	}

	@Override
	public GoalShape createGoalShape() {
		// Example: GOAL_SHAPE is named GoalShape, so create builds a GoalShapeImpl, which extends
		// GSNShapeImpl.
		return (GoalShape) create(GSNNotationPackage.Literals.GOAL_SHAPE);
	}

	@Override
	public StrategyShape createStrategyShape() {
		return (StrategyShape) create(GSNNotationPackage.Literals.STRATEGY_SHAPE);
	}

	@Override
	public SolutionShape createSolutionShape() {
		return (SolutionShape) create(GSNNotationPackage.Literals.SOLUTION_SHAPE);
	}

	@Override
	public ContextShape createContextShape() {
		return (ContextShape) create(GSNNotationPackage.Literals.CONTEXT_SHAPE);
	}

	@Override
	public AssumptionShape createAssumptionShape() {
		return (AssumptionShape) create(GSNNotationPackage.Literals.ASSUMPTION_SHAPE);
	}

	@Override
	public JustificationShape createJustificationShape() {
		return (JustificationShape) create(GSNNotationPackage.Literals.JUSTIFICATION_SHAPE);
	}

	@Override
	public AwayGoalShape createAwayGoalShape() {
		return (AwayGoalShape) create(GSNNotationPackage.Literals.AWAY_GOAL_SHAPE);
	}

	@Override
	public SupportedByEdge createSupportedByEdge() {
		// SupportedByEdge derives from GSNEdge in the package, so an edge made here can join a
		// GSNSharedGroup.
		return (SupportedByEdge) create(GSNNotationPackage.Literals.SUPPORTED_BY_EDGE);
	}

	@Override
	public InContextOfEdge createInContextOfEdge() {
		return (InContextOfEdge) create(GSNNotationPackage.Literals.IN_CONTEXT_OF_EDGE);
	}

	@Override
	public UndevelopedDecorator createUndevelopedDecorator() {
		return (UndevelopedDecorator) create(GSNNotationPackage.Literals.UNDEVELOPED_DECORATOR);
	}

	@Override
	public UninstantiatedDecorator createUninstantiatedDecorator() {
		return (UninstantiatedDecorator) create(GSNNotationPackage.Literals.UNINSTANTIATED_DECORATOR);
	}

	@Override
	public UndevelopedAndUninstantiatedDecorator createUndevelopedAndUninstantiatedDecorator() {
		// This is a decorator class of its own, not a combination of the two above; all three
		// derive directly from GSNDecoratorShape.
		return (UndevelopedAndUninstantiatedDecorator) create(GSNNotationPackage.Literals.UNDEVELOPED_AND_UNINSTANTIATED_DECORATOR);
	}

	@Override
	public AwayDecorator createAwayDecorator() {
		return (AwayDecorator) create(GSNNotationPackage.Literals.AWAY_DECORATOR);
	}

	@Override
	public MultiplicityDecorator createMultiplicityDecorator() {
		return (MultiplicityDecorator) create(GSNNotationPackage.Literals.MULTIPLICITY_DECORATOR);
	}

	@Override
	public OptionalityDecorator createOptionalityDecorator() {
		return (OptionalityDecorator) create(GSNNotationPackage.Literals.OPTIONALITY_DECORATOR);
	}

	@Override
	public ChoiceDecorator createChoiceDecorator() {
		return (ChoiceDecorator) create(GSNNotationPackage.Literals.CHOICE_DECORATOR);
	}

	@Override
	public PublicDecorator createPublicDecorator() {
		return (PublicDecorator) create(GSNNotationPackage.Literals.PUBLIC_DECORATOR);
	}

	@Override
	public ContractDecorator createContractDecorator() {
		// The last class defined by createContents, with classifier id 28.
		return (ContractDecorator) create(GSNNotationPackage.Literals.CONTRACT_DECORATOR);
	}

}
