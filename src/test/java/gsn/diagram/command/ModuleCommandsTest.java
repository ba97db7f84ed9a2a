/*
 * Tests GoalModuleCommand, which moves a goal's subtree into a new nested module with its own
 * diagram, and ModuleDeployCommand, which unpacks a module's diagram back into the enclosing
 * diagram. Each test builds shapes and edges on a fresh GSNFixture, runs the command through the
 * domain's command stack, and checks containment, diagram ownership, edge retargeting and bounds.
 * The deploy test also undoes the command and checks that everything is restored. Refusal cases
 * check only canExecute and the reported status or cycle flag, without executing. The helpers
 * build a module's diagram and its contents.
 */
package gsn.diagram.command;

import static gsn.diagram.command.GSNFixture.GSN;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import gsn.diagram.command.ModuleDeployCommand.DeployStatus;

import net.dalvavo.dd.dc.Bounds;
import net.dalvavo.gsn.model.ArgumentAsset;
import net.dalvavo.gsn.model.Goal;
import net.dalvavo.gsn.model.Module;
import net.dalvavo.gsn.notation.GSNDiagram;
import net.dalvavo.gsn.notation.GSNEdge;
import net.dalvavo.gsn.notation.GSNShape;

import org.eclipse.emf.ecore.EObject;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.EnumSource;

class ModuleCommandsTest {
	/**
	 * JUnit creates a new test instance per method by default, so each test starts from its own
	 * fixture.
	 */
	private final GSNFixture fixture = new GSNFixture();

	/**
	 * This strategy shape is the parent whose SupportedBy edges lead into the goal or module shape
	 * under test.
	 */
	private final GSNShape s1 = fixture.shape(GSN.createStrategy(), "S1", 0, 0, 120, 50);

	/**
	 * The diagram is added as a root of the fixture resource. The deploy test expects it at index
	 * 2 after undo, and gone after deploy.
	 */
	private GSNDiagram diagramOf(Module module) {
		GSNDiagram diagram = GSNFixture.NOTATION.createGSNDiagram();
		diagram.setOwner(module);
		fixture.resource.getContents().add(diagram);
		return diagram;
	}

	/** A bare shape of the element, which stays where it is, in the diagram. */
	private GSNShape view(GSNDiagram diagram, EObject element) {
		GSNShape shape = GSNFixture.NOTATION.createGSNShape();
		shape.getModelElement().add(element);
		shape.setBounds(BoundsCache.bounds(300, 300, 120, 60));
		diagram.getOwnedElements().add(shape);
		return shape;
	}

	/** A new asset of the module, with its shape in the diagram. */
	private GSNShape shapeIn(GSNDiagram diagram, Module module, ArgumentAsset asset, String identifier, double x, double y) {
		// Adding the asset to the module and the shape to the diagram places both under the module
		// and its diagram.
		GSNShape shape = fixture.shape(asset, identifier, x, y, 120, 60);
		module.getElements().add(asset);
		diagram.getOwnedElements().add(shape);
		return shape;
	}

	/** Job 12: the goal's subtree and its comment go to a new module's diagram, the module shape takes the goal's place. */
	@Test
	void turnsGoalIntoModule() {
		// Sn1 is supported both by G2 and by G3. The G3 edge therefore crosses from outside the
		// moved subtree into it.
		GSNShape g2 = fixture.shape(GSN.createGoal(), "G2", 200, 200, 120, 60);
		GSNShape sn1 = fixture.shape(GSN.createSolution(), "Sn1", 200, 300, 60, 60);
		GSNShape g3 = fixture.shape(GSN.createGoal(), "G3", 400, 200, 120, 60);
		GSNShape note = fixture.note("Check", 100, 420);
		GSNEdge incoming = fixture.edge(GSN.createSupportedBy(), s1, g2);
		fixture.edge(GSN.createSupportedBy(), g2, sn1);
		GSNEdge crossing = fixture.edge(GSN.createSupportedBy(), g3, sn1);
		// An edge with no relationship is the note's link to G2. The link must move along with the
		// note.
		GSNEdge link = fixture.edge(null, note, g2);
		Goal goal = (Goal) g2.getModelElement().get(0);
		fixture.module.getComments().get(0).getCommentedElements().add(goal);

		// The command's constructor takes the fixture's own domain type, hence the cast.
		fixture.domain.getCommandStack().execute(new GoalModuleCommand((GSNFixture.Domain) fixture.domain, g2));

		Module module = (Module) goal.eContainer();
		assertEquals("G2", module.getIdentifier());
		assertSame(fixture.module, module.eContainer());
		assertEquals(List.of(goal, sn1.getModelElement().get(0)), module.getElements());
		assertEquals(1, module.getComments().size());
		GSNShape moduleShape = (GSNShape) incoming.getTarget();
		assertEquals(module, moduleShape.getModelElement().get(0));
		// The module shape takes the goal's top-left corner (200, 200).
		assertEquals(List.of(200d, 200d), List.of(moduleShape.getBounds().getX(), moduleShape.getBounds().getY()));
		// Sn1 has left the diagram, so G3's edge and its relationship are retargeted to the module
		// that now holds Sn1.
		assertSame(moduleShape, crossing.getTarget());
		assertSame(module, ((net.dalvavo.gsn.model.Relationship) crossing.getModelElement().get(0)).getTarget());
		GSNDiagram diagram = (GSNDiagram) g2.eContainer();
		assertSame(module, diagram.getOwner());
		assertEquals("G2", diagram.getName());
		assertTrue(diagram.getOwnedElements().containsAll(List.of(sn1, note, link)));
		// Whatever the moved shapes' original corner was, their union in the new diagram starts at
		// (40, 40).
		Bounds union = new BoundsCache().getUnionBounds(diagram.getOwnedElements());
		assertEquals(List.of(40d, 40d), List.of(union.getX(), union.getY()));
	}

	@Test
	void refusesGoalSupportedByItsOwnModule() {
		// G5 would be supported by a shape of its own enclosing module. Turning it into a module
		// would make that module support itself.
		GSNShape g5 = fixture.shape(GSN.createGoal(), "G5", 200, 0, 120, 60);
		fixture.edge(GSN.createSupportedBy(), g5, view(fixture.diagram, fixture.module));
		GoalModuleCommand command = new GoalModuleCommand((GSNFixture.Domain) fixture.domain, g5);
		assertFalse(command.canExecute());
		assertTrue(command.isCyclic());
	}

	/** Job 13: the module's diagram is placed where its shape was, its goal renamed and supporting it. */
	@Test
	void deploysModule() {
		Module m1 = GSN.createModule();
		GSNShape shape = fixture.shape(m1, "M1", 500, 100, 120, 60);
		GSNEdge edge = fixture.edge(GSN.createSupportedBy(), s1, shape);
		// An existing G1 in the target module forces the deployed G1 to be renamed G1_0.
		fixture.shape(GSN.createGoal(), "G1", 0, 400, 120, 60);
		GSNDiagram diagram = diagramOf(m1);
		GSNShape goal = shapeIn(diagram, m1, GSN.createGoal(), "G1", 20, 20);
		GSNShape solution = shapeIn(diagram, m1, GSN.createSolution(), "Sn5", 50, 120);

		ModuleDeployCommand command = new ModuleDeployCommand(fixture.domain, shape);
		fixture.domain.getCommandStack().execute(command);

		assertEquals(DeployStatus.CAN_DEPLOY, command.getStatus());
		assertEquals("G1_0", GSNFixture.identifier(goal));
		assertFalse(fixture.module.getElements().contains(m1));
		assertSame(fixture.module, goal.getModelElement().get(0).eContainer());
		assertSame(fixture.diagram, solution.eContainer());
		// Every deployed shape is shifted by the same offset, which puts the goal where the module
		// shape was. (20, 20) becomes (500, 100), an offset of (+480, +80), so the solution's (50,
		// 120) becomes (530, 200).
		assertEquals(List.of(500d, 100d, 530d, 200d), List.of(goal.getBounds().getX(), goal.getBounds().getY(), solution.getBounds().getX(), solution.getBounds().getY()));
		assertSame(goal, edge.getTarget());
		assertSame(goal.getModelElement().get(0), ((net.dalvavo.gsn.model.Relationship) edge.getModelElement().get(0)).getTarget());
		// Every shape left in the fixture diagram still shows a model element.
		assertTrue(StreamUtil.ofType(GraphUtil.getAllContents(fixture.diagram), GSNShape.class).noneMatch(view -> view.getModelElement().isEmpty()));
		assertEquals(List.of(fixture.module, fixture.diagram), fixture.resource.getContents());

		fixture.domain.getCommandStack().undo();
		// Undo puts back the module shape with m1, the diagram's owner, the diagram as the third
		// resource root, and the goal shape in that diagram.
		assertEquals(List.of(fixture.diagram, m1, m1, diagram, diagram), List.of(shape.eContainer(), shape.getModelElement().get(0), diagram.getOwner(), fixture.resource.getContents().get(2), goal.eContainer()));
		assertTrue(fixture.module.getElements().contains(m1));
	}

	/** A goal with no identifier is sorted as an empty one when the top goal is chosen. */
	@Test
	void deploysModuleWithAGoalWithoutIdentifier() {
		Module m1 = GSN.createModule();
		GSNShape shape = fixture.shape(m1, "M1", 500, 100, 120, 60);
		GSNEdge edge = fixture.edge(GSN.createSupportedBy(), s1, shape);
		GSNDiagram diagram = diagramOf(m1);
		shapeIn(diagram, m1, GSN.createGoal(), "G1", 20, 20);
		// With a null identifier sorted as "", this goal sorts before "G1" and so becomes the top
		// goal.
		GSNShape unnamed = shapeIn(diagram, m1, GSN.createGoal(), null, 200, 20);

		ModuleDeployCommand command = new ModuleDeployCommand(fixture.domain, shape);
		fixture.domain.getCommandStack().execute(command);

		assertEquals(DeployStatus.CAN_DEPLOY, command.getStatus());
		assertSame(unnamed, edge.getTarget());
	}

	@ParameterizedTest
	@EnumSource(value = DeployStatus.class, names = { "HAS_NO_DIAGRAM", "HAS_RELATIONSHIPS_WITH_OTHER_MODULES", "ANCESTOR_MODULE", "EXISTS_IN_OTHER_DIAGRAM", "HAS_NO_TOP_GOAL" })
	void refusesToDeploy(DeployStatus status) {
		Module m1 = GSN.createModule();
		GSNShape shape = fixture.shape(m1, "M1", 500, 100, 120, 60);
		// Only HAS_NO_DIAGRAM leaves the module without a diagram; every other case builds one.
		GSNDiagram diagram = status == DeployStatus.HAS_NO_DIAGRAM ? null : diagramOf(m1);
		switch (status) {
			// A SupportedBy edge from another module's shape M2 links m1 to a second module.
			case HAS_RELATIONSHIPS_WITH_OTHER_MODULES -> fixture.edge(GSN.createSupportedBy(), fixture.shape(GSN.createModule(), "M2", 700, 100, 120, 60), shape);
			// The shape to deploy is m1 shown inside m1's own diagram.
			case ANCESTOR_MODULE -> shape = view(diagram, m1);
			// m1 is shown in its own diagram as well as in the fixture diagram, while the command
			// targets the fixture-diagram shape.
			case EXISTS_IN_OTHER_DIAGRAM -> view(diagram, m1);
			case HAS_NO_TOP_GOAL -> {
				// The diagram holds only a solution, so no goal can take the module's place.
				shapeIn(diagram, m1, GSN.createSolution(), "Sn7", 20, 20);
				fixture.edge(GSN.createSupportedBy(), s1, shape);
			}
			// HAS_NO_DIAGRAM needs no setup beyond the missing diagram.
			default -> {
			}
		}
		ModuleDeployCommand command = new ModuleDeployCommand(fixture.domain, shape);
		// Refusal is reported by canExecute alone; the command is never executed here.
		assertFalse(command.canExecute());
		assertEquals(status, command.getStatus());
	}
}
