/*
 * Tests how new diagram elements are created through EMF create-child commands. It checks which
 * GSN module takes the new model element, which labels, styles and size a new shape gets, and what
 * undo reverses. It also covers drawing a relationship from the property sheet, and keeping
 * decorator shapes in step with the states of their elements. For edges that share an assurance
 * claim point, it checks that they are grouped under one decorator. Decorators are updated by
 * running ShapeDecoratorCommand on each element, and only when that command can execute.
 */
package gsn.diagram.command;

import static gsn.diagram.command.GSNFixture.GSN;
import static gsn.diagram.command.GSNFixture.NOTATION;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.IOException;
import java.util.List;

import net.dalvavo.gsn.model.AssuranceClaimPoint;
import net.dalvavo.gsn.model.Comment;
import net.dalvavo.gsn.model.GSNPackage;
import net.dalvavo.gsn.model.Goal;
import net.dalvavo.gsn.model.InContextOf;
import net.dalvavo.gsn.model.Module;
import net.dalvavo.gsn.model.Solution;
import net.dalvavo.gsn.model.Strategy;
import net.dalvavo.gsn.model.SupportedBy;
import net.dalvavo.gsn.notation.GSNDecoratorShape;
import net.dalvavo.gsn.notation.GSNDiagramElement;
import net.dalvavo.gsn.notation.GSNEdge;
import net.dalvavo.gsn.notation.GSNIdentifierLabel;
import net.dalvavo.gsn.notation.GSNNotationPackage;
import net.dalvavo.gsn.notation.GSNShape;
import net.dalvavo.gsn.notation.GSNSharedGroup;
import net.dalvavo.notation.NotationFactory;
import net.dalvavo.notation.RightAngleCurve;

import org.eclipse.emf.common.command.Command;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EAnnotation;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.emf.edit.command.CommandParameter;
import org.eclipse.emf.edit.command.CreateChildCommand;
import org.eclipse.emf.edit.provider.IItemPropertySource;
import org.eclipse.emf.edit.provider.ItemProviderAdapter;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class DiagramElementCreationTest {
	/** The create-child command of a new diagram element, which its item provider initialises. */
	private static Command create(GSNFixture fixture, GSNDiagramElement owner, GSNDiagramElement child, EObject modelElement) {
		// The model element is attached before the command is built, so the item provider knows
		// which GSN element it must place in a module.
		child.getModelElement().add(modelElement);
		// The owner is both the parent and the only affected object, so after execution or undo
		// the selection goes back to it.
		Command create = CreateChildCommand.create(fixture.domain, owner,
				new CommandParameter(owner, GSNNotationPackage.Literals.GSN_DIAGRAM_ELEMENT__OWNED_ELEMENTS, child), List.of(owner));
		return create;
	}

	@Test
	void createsAGoalShapeWithItsModuleLabelsStyleSizeAndFont(@TempDir File project) throws IOException {
		// Writes style facets named goal, identifier_label and font into the temporary folder. The
		// notation resource is created in the same folder next, so its project reads them.
		GSNFixture.writeFacet(project, "goal", "identifier_label", "font");
		GSNFixture fixture = new GSNFixture(URI.createFileURI(new File(project, "model.gsnnotation").getAbsolutePath()));
		GSNShape shape = NOTATION.createGSNShape();
		Goal goal = GSN.createGoal();

		fixture.domain.getCommandStack().execute(create(fixture, fixture.diagram, shape, goal));
		// The goal was drawn on the diagram itself, so it joins the fixture's top module.
		assertSame(fixture.module, goal.eContainer());
		// A goal shape gets two labels, the identifier label first and the content label second.
		assertEquals(List.of("GSNIdentifierLabel", "GSNContentLabel"), shape.getOwnedElements().stream().map(label -> label.eClass().getName()).toList());
		assertEquals("goal", ((EAnnotation) shape.getReferenceStyle()).getSource());
		assertEquals("identifier_label", ((EAnnotation) ((GSNIdentifierLabel) shape.getOwnedElements().get(0)).getReferenceStyle()).getSource());
		assertEquals("font", ((EAnnotation) shape.getSharedStyle()).getSource());
		// With no size given, the new goal shape is 120 wide.
		assertEquals(120, shape.getSize().getWidth());
		// One undo takes the goal out of its module and removes both labels.
		fixture.domain.getCommandStack().undo();
		assertNull(goal.eContainer());
		assertTrue(shape.getOwnedElements().isEmpty());
	}

	@Test
	void aNewElementJoinsTheModuleOfWhereItIsDrawn() {
		GSNFixture fixture = new GSNFixture();
		Module nested = GSN.createModule();
		// A module drawn as a shape on the diagram; elements drawn inside it belong to that
		// module.
		GSNShape moduleShape = fixture.shape(nested, "M1", 0, 0, 300, 200);
		GSNShape inModule = NOTATION.createGSNShape();
		Goal goal = GSN.createGoal();
		fixture.domain.getCommandStack().execute(create(fixture, moduleShape, inModule, goal));
		assertSame(nested, goal.eContainer());

		Comment comment = GSN.createComment();
		// A comment drawn on the diagram goes into the top module's comments, not into its
		// elements.
		fixture.domain.getCommandStack().execute(create(fixture, fixture.diagram, NOTATION.createGSNShape(), comment));
		assertTrue(fixture.module.getComments().contains(comment));

		// an edge's relationship joins its source's module, the claim point on it that same module
		GSNEdge edge = NOTATION.createGSNEdge();
		// The edge's ends are set before creation, so the relationship can take its module and its
		// source from the source shape.
		edge.setSource(inModule);
		edge.setTarget(fixture.shape(GSN.createContext(), "C1", 400, 0, 120, 50));
		InContextOf inContextOf = GSN.createInContextOf();
		fixture.domain.getCommandStack().execute(create(fixture, fixture.diagram, edge, inContextOf));
		assertSame(nested, inContextOf.eContainer());
		assertSame(goal, inContextOf.getSource());
		AssuranceClaimPoint point = GSN.createAssuranceClaimPoint();
		// A decorator created on the edge makes the claim point that relationship's claim point
		// and puts it in the same nested module.
		fixture.domain.getCommandStack().execute(create(fixture, edge, NOTATION.createGSNDecoratorShape(), point));
		assertSame(nested, point.eContainer());
		assertSame(point, inContextOf.getAssuranceClaimPoint());

		// a goal's shape holds no module, so nothing can own a goal drawn into it
		GSNShape goalShape = fixture.shape(GSN.createGoal(), "G1", 0, 300, 120, 60);
		// The command is refused before anything runs, because no module can be found.
		assertFalse(create(fixture, goalShape, NOTATION.createGSNShape(), GSN.createGoal()).canExecute());
	}

	@Test
	void drawsARelationshipFromThePropertySheet() {
		GSNFixture fixture = new GSNFixture();
		GSNShape goal = fixture.shape(GSN.createGoal(), "G1", 220, 20, 120, 60);
		GSNShape strategy = fixture.shape(GSN.createStrategy(), "S1", 220, 130, 120, 50);
		SupportedBy supportedBy = GSN.createSupportedBy();
		// The relationships exist only in the model; neither has an edge on the diagram yet.
		supportedBy.setSource((Goal) goal.getModelElement().get(0));
		supportedBy.setTarget((Strategy) strategy.getModelElement().get(0));
		InContextOf inContextOf = GSN.createInContextOf();
		inContextOf.setSource(supportedBy.getSource());
		inContextOf.setTarget(GSN.createContext());
		fixture.module.getElements().addAll(List.of(supportedBy, inContextOf, inContextOf.getTarget()));
		// The goal shape's property source, which the relationship descriptors are built for.
		ItemProviderAdapter provider = (ItemProviderAdapter) fixture.domain.getAdapterFactory().adapt(goal, IItemPropertySource.class);

		int index = 0;
		// The supported-by relationship points at a strategy that already has a shape, while the
		// in-context-of relationship points at a context that has none.
		for (var relationship : List.of(supportedBy, inContextOf)) {
			// Each descriptor is built for the relationship's source setting, read through the
			// goal.
			RelationshipPropertyDescriptor descriptor = (RelationshipPropertyDescriptor) RelationshipPropertyDescriptor.create(provider, goal,
					supportedBy.getSource(), relationship, ((InternalEObject) relationship).eSetting(GSNPackage.Literals.RELATIONSHIP__SOURCE), true);
			assertEquals(relationship == supportedBy, descriptor.isSourceShape());
			// Setting the descriptor's own editable value draws the edge. The index counts up so
			// each set command is told a different position.
			fixture.domain.getCommandStack().execute(descriptor.createSetCommand(index++, descriptor.getEditableValue(null)));
			assertTrue(descriptor.isEdgeRelationship());
		}
		// The supported-by edge reuses the existing strategy shape as its target.
		GSNEdge toStrategy = GraphUtil.getDiagramElements(supportedBy, fixture.diagram, GSNEdge.class).iterator().next();
		assertSame(strategy, toStrategy.getTarget());
		// The context had no shape, so drawing its edge also created a shape for it.
		GSNShape contextShape = (GSNShape) GraphUtil.getDiagramElements(inContextOf, fixture.diagram, GSNEdge.class).iterator().next().getTarget();
		assertSame(inContextOf.getTarget(), contextShape.getModelElement().get(0));
		// The new context shape is placed at 380,100, to the right of the goal, whose box runs
		// from x 220 to 340.
		assertEquals(380, new BoundsCache().getBounds(contextShape).getX());
		assertEquals(100, new BoundsCache().getBounds(contextShape).getY());
	}

	/**
	 * Skips elements whose command cannot execute, so no unusable command is pushed and undo in
	 * the tests reverts a real change.
	 */
	private static void updateDecorators(GSNFixture fixture, GSNDiagramElement... elements) {
		for (GSNDiagramElement element : elements) {
			ShapeDecoratorCommand command = new ShapeDecoratorCommand(fixture.domain, element);
			if (command.canExecute()) {
				fixture.domain.getCommandStack().execute(command);
			}
		}
	}

	/**
	 * Only the decorator shapes among the owned elements; labels are filtered out.
	 */
	private static List<GSNDecoratorShape> decorators(GSNDiagramElement element) {
		return EcoreUtil.<GSNDecoratorShape>getObjectsByType(element.getOwnedElements(), GSNNotationPackage.Literals.GSN_DECORATOR_SHAPE).stream().toList();
	}

	@Test
	void decoratorsFollowTheStatesOfTheirElements() {
		GSNFixture fixture = new GSNFixture();
		Goal goal = GSN.createGoal();
		// An undeveloped goal gets a decorator that shows no model element.
		goal.setUndeveloped(true);
		GSNShape goalShape = fixture.shape(goal, "G1", 0, 0, 120, 60);
		Solution solution = GSN.createSolution();
		// An uninstantiated solution also gets one decorator.
		solution.setUninstantiated(true);
		GSNShape solutionShape = fixture.shape(solution, "Sn1", 0, 100, 60, 60);
		Goal claimed = GSN.createGoal();
		GSNShape plain = fixture.shape(claimed, "G2", 200, 0, 120, 60);
		AssuranceClaimPoint point = GSN.createAssuranceClaimPoint();
		fixture.module.getElements().add(point);
		// Listing the goal in the claim point's relationships is enough for its shape to get a
		// decorator showing that point.
		point.getRelationships().add(claimed);

		updateDecorators(fixture, goalShape, solutionShape, plain);
		assertEquals(1, decorators(goalShape).size());
		assertTrue(decorators(goalShape).get(0).getModelElement().isEmpty());
		assertEquals(1, decorators(solutionShape).size());
		assertEquals(List.of(point), decorators(plain).get(0).getModelElement());
		// Clearing the undeveloped flag and updating again removes the goal's decorator.
		goal.setUndeveloped(false);
		updateDecorators(fixture, goalShape);
		assertTrue(decorators(goalShape).isEmpty());
	}

	/** Three edges from S1, right-angled or with no stored line; the first two share the claim point. */
	private static GSNEdge[] sharedEdges(GSNFixture fixture, boolean rightAngled) {
		// The strategy's box spans x 200 to 320. The three goals below sit at x 0, 150 and 300, at
		// y 150.
		GSNShape strategy = fixture.shape(GSN.createStrategy(), "S1", 200, 0, 120, 50);
		AssuranceClaimPoint point = GSN.createAssuranceClaimPoint();
		fixture.module.getElements().add(point);
		GSNEdge[] edges = new GSNEdge[3];
		for (int i = 0; i < 3; i++) {
			SupportedBy supportedBy = GSN.createSupportedBy();
			edges[i] = fixture.edge(supportedBy, strategy, fixture.shape(GSN.createGoal(), "G" + i, 150 * i, 150, 120, 60));
			// Passing null leaves the edge with no stored line, which is the case
			// edgesWithoutAStoredLineShareAGroup checks.
			edges[i].setLineConstraint(rightAngled ? NotationFactory.eINSTANCE.createRightAngleCurve() : null);
			// Only edges 0 and 1 share the claim point, so edge 2 is never grouped.
			if (i < 2) {
				point.getRelationships().add(supportedBy);
			}
		}
		// Decorators are updated for all three edges, which forms the group for edges 0 and 1.
		updateDecorators(fixture, edges);
		return edges;
	}

	@Test
	void edgesSharingAClaimPointShareOneDecoratorUntilOneIsLeft() {
		GSNFixture fixture = new GSNFixture();
		GSNEdge[] edges = sharedEdges(fixture, true);
		GSNSharedGroup group = edges[0].getGroup();
		assertEquals(List.of(edges[0], edges[1]), group.getEdges());
		// While the edges are grouped, the decorator belongs to the group and neither edge holds
		// one.
		assertTrue(decorators(edges[0]).isEmpty() && decorators(edges[1]).isEmpty());
		GSNDecoratorShape shared = decorators(group).get(0);

		// Edge 1 leaves the claim point, which leaves edge 0 alone in its group.
		GraphUtil.getModelElement(edges[1], SupportedBy.class).setAssuranceClaimPoint(null);
		updateDecorators(fixture, edges);
		// A group of one is dissolved. Its decorator moves to the remaining edge as the same
		// object.
		assertNull(group.eContainer());
		assertNull(edges[0].getGroup());
		assertEquals(List.of(shared), decorators(edges[0]));
		// One undo brings back the group, the decorator inside it and edge 1's place in it.
		fixture.domain.getCommandStack().undo();
		assertSame(group, shared.eContainer());
		assertSame(group, edges[1].getGroup());
	}

	/** Edges with no stored line are straight: sharing a claim point groups them on right-angle curves. */
	@Test
	void edgesWithoutAStoredLineShareAGroup() {
		GSNEdge[] edges = sharedEdges(new GSNFixture(), false);
		assertEquals(List.of(edges[0], edges[1]), edges[0].getGroup().getEdges());
		// Grouping gives an edge with no stored line a right-angle curve.
		assertTrue(edges[1].getLineConstraint() instanceof RightAngleCurve);
	}

	/** An edge leaving the claim point of its group: the group's decorator is surplus and leaves the group. */
	@Test
	void removesASurplusDecoratorFromTheSharedGroup() {
		GSNFixture fixture = new GSNFixture();
		GSNEdge[] edges = sharedEdges(fixture, true);
		GSNSharedGroup group = edges[1].getGroup();
		GraphUtil.getModelElement(edges[1], SupportedBy.class).setAssuranceClaimPoint(null);
		ShapeDecoratorCommand command = new ShapeDecoratorCommand(fixture.domain, edges[1]);
		// The command for edge 1 alone can execute and removes the group's decorator, even though
		// edge 0 still shows the claim point.
		assertTrue(command.canExecute());
		fixture.domain.getCommandStack().execute(command);
		assertTrue(decorators(group).isEmpty());
	}
}
