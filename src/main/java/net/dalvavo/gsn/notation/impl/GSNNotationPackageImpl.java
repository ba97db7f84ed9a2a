/*
 * Builds the GSN notation metamodel in code. init creates the package, whose EPackageImpl
 * constructor registers it in EMF's global package registry under the namespace URI and attaches a
 * new GSNNotationFactoryImpl; createContents then defines the base classes, their supertypes,
 * their features and finally the leaf classes, each step needing objects made by the one before.
 * The class and feature names given here are the keys by which GSNNotationPackage.Literals and
 * GSNNotationFactoryImpl.create find the results.
 */
package net.dalvavo.gsn.notation.impl;

import net.dalvavo.dd.di.DIPackage;
import net.dalvavo.notation.NotationPackage;
import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.emf.ecore.EcorePackage;
import org.eclipse.emf.ecore.impl.EPackageImpl;

import net.dalvavo.gsn.notation.GSNCompartment;
import net.dalvavo.gsn.notation.GSNContentLabel;
import net.dalvavo.gsn.notation.GSNDecoratorShape;
import net.dalvavo.gsn.notation.GSNDiagram;
import net.dalvavo.gsn.notation.GSNDiagramElement;
import net.dalvavo.gsn.notation.GSNEdge;
import net.dalvavo.gsn.notation.GSNGraphicalShape;
import net.dalvavo.gsn.notation.GSNIdentifierLabel;
import net.dalvavo.gsn.notation.GSNLabel;
import net.dalvavo.gsn.notation.GSNNotationPackage;
import net.dalvavo.gsn.notation.GSNShape;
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

/**
 * Builds the GSN notation model in code and registers it under its namespace URI.
 */
public class GSNNotationPackageImpl extends EPackageImpl implements GSNNotationPackage {
	/**
	 * Private, so init is the only way to obtain a package and createContents runs before it is
	 * handed out.
	 */
	private GSNNotationPackageImpl() {
		super(eNS_URI, new GSNNotationFactoryImpl());
	}

	public static GSNNotationPackage init() {
		GSNNotationPackageImpl thePackage = new GSNNotationPackageImpl();
		// Without this call the registered package would hold no classes, and every Literals
		// lookup would find nothing.
		thePackage.createContents();
		return thePackage;
	}

	private void createContents() {
		setName(eNAME);
		setNsPrefix(eNS_PREFIX);
		setNsURI(eNS_URI);
		// createEClass appends each class to the classifier list, and the ids here run from 0 to
		// 28 in call order, so each id equals the class's position in that list. The first flag is
		// abstract: GSNDiagramElement alone is abstract, which is why the factory has no case for
		// it.
		EClass gsnDiagramElement = initEClass(createEClass(0), GSNDiagramElement.class, "GSNDiagramElement", true, false);
		EClass gsnDiagram = initEClass(createEClass(1), GSNDiagram.class, "GSNDiagram", false, false);
		EClass gsnShape = initEClass(createEClass(2), GSNShape.class, "GSNShape", false, false);
		EClass gsnLabel = initEClass(createEClass(3), GSNLabel.class, "GSNLabel", false, false);
		EClass gsnIdentifierLabel = initEClass(createEClass(4), GSNIdentifierLabel.class, "GSNIdentifierLabel", false, false);
		EClass gsnContentLabel = initEClass(createEClass(5), GSNContentLabel.class, "GSNContentLabel", false, false);
		EClass gsnDecoratorShape = initEClass(createEClass(6), GSNDecoratorShape.class, "GSNDecoratorShape", false, false);
		EClass gsnGraphicalShape = initEClass(createEClass(7), GSNGraphicalShape.class, "GSNGraphicalShape", false, false);
		EClass gsnCompartment = initEClass(createEClass(8), GSNCompartment.class, "GSNCompartment", false, false);
		EClass gsnEdge = initEClass(createEClass(9), GSNEdge.class, "GSNEdge", false, false);
		EClass gsnSharedGroup = initEClass(createEClass(10), GSNSharedGroup.class, "GSNSharedGroup", false, false);
		// Supertypes are set only once all eleven base classes exist, since several of them name
		// one another.
		gsnDiagramElement.getESuperTypes().add(NotationPackage.Literals.DIAGRAM_ELEMENT);
		// GSNDiagram takes the DI diagram class first and GSNDiagramElement second, matching
		// GSNDiagramImpl, which extends the DI diagram implementation and repeats the GSN element
		// members itself.
		gsnDiagram.getESuperTypes().add(DIPackage.Literals.DIAGRAM);
		gsnDiagram.getESuperTypes().add(gsnDiagramElement);
		gsnShape.getESuperTypes().add(NotationPackage.Literals.SHAPE);
		gsnShape.getESuperTypes().add(gsnDiagramElement);
		gsnLabel.getESuperTypes().add(gsnShape);
		gsnIdentifierLabel.getESuperTypes().add(gsnLabel);
		gsnContentLabel.getESuperTypes().add(gsnLabel);
		gsnDecoratorShape.getESuperTypes().add(gsnShape);
		gsnGraphicalShape.getESuperTypes().add(gsnShape);
		gsnCompartment.getESuperTypes().add(gsnShape);
		gsnEdge.getESuperTypes().add(NotationPackage.Literals.EDGE);
		gsnEdge.getESuperTypes().add(gsnDiagramElement);
		gsnSharedGroup.getESuperTypes().add(gsnDiagramElement);
		// Each of the six classes with features of their own gets exactly one, with id 0, so the
		// init calls below fetch it back as getEStructuralFeatures().get(0).
		createEReference(gsnDiagramElement, 0);
		createEReference(gsnDiagram, 0);
		createEAttribute(gsnShape, 0);
		createEAttribute(gsnLabel, 0);
		// Both ends of the group and edges pair exist before either is initialized, since each
		// names the other as its opposite.
		createEReference(gsnEdge, 0);
		createEReference(gsnSharedGroup, 0);
		// ownedElements: type GSNDiagramElement, bounds 0 to -1 (EMF's unbounded), and a
		// containment, so an element sits in at most one owner's list at a time.
		initEReference((EReference) gsnDiagramElement.getEStructuralFeatures().get(0), gsnDiagramElement, null, "ownedElements", null, 0, -1, false, false, true, true, true);
		// owner: any EObject, 0 to 1, no containment, so the owning object is referenced without
		// being moved into the diagram.
		initEReference((EReference) gsnDiagram.getEStructuralFeatures().get(0), EcorePackage.Literals.EOBJECT, null, "owner", null, 0, 1, false, false, true, false, true);
		// The literal "true" is the default of visible, so a shape reads as visible until the
		// attribute is set.
		initEAttribute((EAttribute) gsnShape.getEStructuralFeatures().get(0), EcorePackage.Literals.EBOOLEAN, "visible", "true", 0, 1, false, false, true, false);
		initEAttribute((EAttribute) gsnLabel.getEStructuralFeatures().get(0), EcorePackage.Literals.ESTRING, "text", null, 0, 1, false, false, true, false);
		// group and edges are each other's opposite and neither is a containment: setting one side
		// updates the other, and a group does not own its edges.
		initEReference((EReference) gsnEdge.getEStructuralFeatures().get(0), gsnSharedGroup, (EReference) gsnSharedGroup.getEStructuralFeatures().get(0), "group", null, 0, 1, false, false, true, false, true);
		initEReference((EReference) gsnSharedGroup.getEStructuralFeatures().get(0), gsnEdge, (EReference) gsnEdge.getEStructuralFeatures().get(0), "edges", null, 0, -1, false, false, true, false, true);
		// Leaf classes come last because each names a base class as its supertype; none adds a
		// feature of its own.
		initEClass(createEClass(11), GoalShape.class, "GoalShape", false, false).getESuperTypes().add(gsnShape);
		initEClass(createEClass(12), StrategyShape.class, "StrategyShape", false, false).getESuperTypes().add(gsnShape);
		initEClass(createEClass(13), SolutionShape.class, "SolutionShape", false, false).getESuperTypes().add(gsnShape);
		initEClass(createEClass(14), ContextShape.class, "ContextShape", false, false).getESuperTypes().add(gsnShape);
		initEClass(createEClass(15), AssumptionShape.class, "AssumptionShape", false, false).getESuperTypes().add(gsnShape);
		initEClass(createEClass(16), JustificationShape.class, "JustificationShape", false, false).getESuperTypes().add(gsnShape);
		initEClass(createEClass(17), AwayGoalShape.class, "AwayGoalShape", false, false).getESuperTypes().add(gsnShape);
		initEClass(createEClass(18), SupportedByEdge.class, "SupportedByEdge", false, false).getESuperTypes().add(gsnEdge);
		initEClass(createEClass(19), InContextOfEdge.class, "InContextOfEdge", false, false).getESuperTypes().add(gsnEdge);
		// The nine decorator kinds, ids 20 to 28, all derive from GSNDecoratorShape.
		initEClass(createEClass(20), UndevelopedDecorator.class, "UndevelopedDecorator", false, false).getESuperTypes().add(gsnDecoratorShape);
		initEClass(createEClass(21), UninstantiatedDecorator.class, "UninstantiatedDecorator", false, false).getESuperTypes().add(gsnDecoratorShape);
		initEClass(createEClass(22), UndevelopedAndUninstantiatedDecorator.class, "UndevelopedAndUninstantiatedDecorator", false, false).getESuperTypes().add(gsnDecoratorShape);
		initEClass(createEClass(23), AwayDecorator.class, "AwayDecorator", false, false).getESuperTypes().add(gsnDecoratorShape);
		initEClass(createEClass(24), MultiplicityDecorator.class, "MultiplicityDecorator", false, false).getESuperTypes().add(gsnDecoratorShape);
		initEClass(createEClass(25), OptionalityDecorator.class, "OptionalityDecorator", false, false).getESuperTypes().add(gsnDecoratorShape);
		initEClass(createEClass(26), ChoiceDecorator.class, "ChoiceDecorator", false, false).getESuperTypes().add(gsnDecoratorShape);
		initEClass(createEClass(27), PublicDecorator.class, "PublicDecorator", false, false).getESuperTypes().add(gsnDecoratorShape);
		initEClass(createEClass(28), ContractDecorator.class, "ContractDecorator", false, false).getESuperTypes().add(gsnDecoratorShape);
	}
}
