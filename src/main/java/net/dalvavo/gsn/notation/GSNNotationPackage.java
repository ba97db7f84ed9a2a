/*
 * Names the GSN notation model and exposes its classes and features as constants. eINSTANCE is
 * built by GSNNotationPackageImpl.init when the interface is first initialized, and the Literals
 * constants are then looked up from that instance by name. Those strings must match the names
 * given in GSNNotationPackageImpl.createContents and the cases of GSNNotationFactoryImpl.create,
 * since nothing else ties them together.
 */
package net.dalvavo.gsn.notation;

import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.EReference;

import net.dalvavo.gsn.notation.impl.GSNNotationPackageImpl;

/**
 * The GSN notation model package: its classes are built in code by {@link GSNNotationPackageImpl}.
 */
public interface GSNNotationPackage extends EPackage {
	String eNAME = "gsnnotation";

	String eNS_URI = "http://www.dalvavo.net/gsn/notation";

	String eNS_PREFIX = "gsnnotation";

	/**
	 * Each init call builds a new package; this field holds the one made when the interface is
	 * first initialized.
	 */
	GSNNotationPackage eINSTANCE = GSNNotationPackageImpl.init();

	/**
	 * Lookups here are by name: a class name that createContents does not use makes getEClassifier
	 * return null, and a feature lookup that follows it then throws a NullPointerException.
	 */
	interface Literals {
		EClass GSN_DIAGRAM_ELEMENT = (EClass) eINSTANCE.getEClassifier("GSNDiagramElement");
		/**
		 * ownedElements is declared once on GSNDiagramElement and every GSN class inherits it, so
		 * this one constant serves shapes, edges, diagrams and shared groups alike.
		 */
		EReference GSN_DIAGRAM_ELEMENT__OWNED_ELEMENTS = (EReference) GSN_DIAGRAM_ELEMENT.getEStructuralFeature("ownedElements");
		EClass GSN_DIAGRAM = (EClass) eINSTANCE.getEClassifier("GSNDiagram");
		EReference GSN_DIAGRAM__OWNER = (EReference) GSN_DIAGRAM.getEStructuralFeature("owner");
		EClass GSN_SHAPE = (EClass) eINSTANCE.getEClassifier("GSNShape");
		/**
		 * visible has the default literal "true", so a shape reads as visible until the attribute
		 * is set.
		 */
		EAttribute GSN_SHAPE__VISIBLE = (EAttribute) GSN_SHAPE.getEStructuralFeature("visible");
		EClass GSN_LABEL = (EClass) eINSTANCE.getEClassifier("GSNLabel");
		EAttribute GSN_LABEL__TEXT = (EAttribute) GSN_LABEL.getEStructuralFeature("text");
		EClass GSN_IDENTIFIER_LABEL = (EClass) eINSTANCE.getEClassifier("GSNIdentifierLabel");
		EClass GSN_CONTENT_LABEL = (EClass) eINSTANCE.getEClassifier("GSNContentLabel");
		EClass GSN_DECORATOR_SHAPE = (EClass) eINSTANCE.getEClassifier("GSNDecoratorShape");
		EClass GSN_GRAPHICAL_SHAPE = (EClass) eINSTANCE.getEClassifier("GSNGraphicalShape");
		EClass GSN_COMPARTMENT = (EClass) eINSTANCE.getEClassifier("GSNCompartment");
		EClass GSN_EDGE = (EClass) eINSTANCE.getEClassifier("GSNEdge");
		/**
		 * group and the edges feature below are opposite ends of one reference, so EMF keeps an
		 * edge's group and that group's edge list in step when either side changes.
		 */
		EReference GSN_EDGE__GROUP = (EReference) GSN_EDGE.getEStructuralFeature("group");
		EClass GSN_SHARED_GROUP = (EClass) eINSTANCE.getEClassifier("GSNSharedGroup");
		EReference GSN_SHARED_GROUP__EDGES = (EReference) GSN_SHARED_GROUP.getEStructuralFeature("edges");
		EClass GOAL_SHAPE = (EClass) eINSTANCE.getEClassifier("GoalShape");
		EClass STRATEGY_SHAPE = (EClass) eINSTANCE.getEClassifier("StrategyShape");
		EClass SOLUTION_SHAPE = (EClass) eINSTANCE.getEClassifier("SolutionShape");
		EClass CONTEXT_SHAPE = (EClass) eINSTANCE.getEClassifier("ContextShape");
		EClass ASSUMPTION_SHAPE = (EClass) eINSTANCE.getEClassifier("AssumptionShape");
		EClass JUSTIFICATION_SHAPE = (EClass) eINSTANCE.getEClassifier("JustificationShape");
		EClass AWAY_GOAL_SHAPE = (EClass) eINSTANCE.getEClassifier("AwayGoalShape");
		EClass SUPPORTED_BY_EDGE = (EClass) eINSTANCE.getEClassifier("SupportedByEdge");
		EClass IN_CONTEXT_OF_EDGE = (EClass) eINSTANCE.getEClassifier("InContextOfEdge");
		EClass UNDEVELOPED_DECORATOR = (EClass) eINSTANCE.getEClassifier("UndevelopedDecorator");
		EClass UNINSTANTIATED_DECORATOR = (EClass) eINSTANCE.getEClassifier("UninstantiatedDecorator");
		EClass UNDEVELOPED_AND_UNINSTANTIATED_DECORATOR = (EClass) eINSTANCE.getEClassifier("UndevelopedAndUninstantiatedDecorator");
		EClass AWAY_DECORATOR = (EClass) eINSTANCE.getEClassifier("AwayDecorator");
		EClass MULTIPLICITY_DECORATOR = (EClass) eINSTANCE.getEClassifier("MultiplicityDecorator");
		EClass OPTIONALITY_DECORATOR = (EClass) eINSTANCE.getEClassifier("OptionalityDecorator");
		EClass CHOICE_DECORATOR = (EClass) eINSTANCE.getEClassifier("ChoiceDecorator");
		EClass PUBLIC_DECORATOR = (EClass) eINSTANCE.getEClassifier("PublicDecorator");
		EClass CONTRACT_DECORATOR = (EClass) eINSTANCE.getEClassifier("ContractDecorator");
	}
}
