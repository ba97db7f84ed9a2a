/*
 * Checks that AssignIdentifiersCommand renumbers only the selected shapes, counting each kind (G,
 * C, S, Sn) from 1 in the order of the argument's tree. Any text after the identifier is kept, and
 * an identifier already held in the module is skipped. Undo brings the old identifiers back. The
 * fixture builds goal G7 with context C5 and strategy S4 under it, goals G3 and G1 under S4, and
 * solution Sn9 under G1. It also adds a goal G2 that has no shape.
 */
package gsn.diagram.command;

import static gsn.diagram.command.GSNFixture.GSN;
import static gsn.diagram.command.GSNFixture.identifier;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;

import java.time.Duration;
import java.util.List;

import net.dalvavo.gsn.model.Goal;
import net.dalvavo.gsn.notation.GSNShape;

import org.junit.jupiter.api.Test;

class AssignIdentifiersCommandTest {
	/**
	 * A new fixture for each test instance, so every test starts from the same untouched argument.
	 */
	private final GSNFixture fixture = new GSNFixture();

	/**
	 * The text " top claim" after G7 is the description that renumbering must keep.
	 */
	private final GSNShape top = fixture.shape(GSN.createGoal(), "G7 top claim", 220, 20, 120, 60);

	private final GSNShape context = fixture.shape(GSN.createContext(), "C5", 400, 20, 120, 60);

	private final GSNShape strategy = fixture.shape(GSN.createStrategy(), "S4", 220, 130, 120, 50);

	/**
	 * Only a space follows G3, and the expected result is plain "G4", so no space is carried over.
	 */
	private final GSNShape right = fixture.shape(GSN.createGoal(), "G3 ", 300, 240, 120, 60);

	private final GSNShape left = fixture.shape(GSN.createGoal(), "G1", 100, 240, 120, 60);

	private final GSNShape solution = fixture.shape(GSN.createSolution(), "Sn9", 100, 360, 60, 60);

	AssignIdentifiersCommandTest() {
		fixture.edge(GSN.createInContextOf(), top, context);
		fixture.edge(GSN.createSupportedBy(), top, strategy);
		fixture.edge(GSN.createSupportedBy(), strategy, right);
		fixture.edge(GSN.createSupportedBy(), strategy, left);
		fixture.edge(GSN.createSupportedBy(), left, solution);
		// G2 sits in the module with no shape, so it is never renumbered, yet its identifier
		// counts as taken.
		Goal elsewhere = GSN.createGoal();
		elsewhere.setIdentifier("G2");
		fixture.module.getElements().add(elsewhere);
	}

	/**
	 * Runs through the command stack, so the test can undo the whole assignment in one step.
	 */
	private void assign(GSNShape... shapes) {
		fixture.domain.getCommandStack().execute(new AssignIdentifiersCommand(fixture.domain, List.of(shapes)));
	}

	@Test
	void numbersEachKindInTreeOrderKeepingDescriptionsAndSkippingTakenIdentifiers() {
		// Goals get G1, G3 and G4 because G2 is taken. The left goal gets G3 and the right goal
		// G4, even though the edge to the right goal is added first.
		assign(top, context, strategy, right, left, solution);
		assertEquals(List.of("G1 top claim", "C1", "S1", "G4", "G3", "Sn1"),
				List.of(identifier(top), identifier(context), identifier(strategy), identifier(right), identifier(left), identifier(solution)));
		fixture.domain.getCommandStack().undo();
		assertEquals("G7 top claim", identifier(top));
	}

	/**
	 * A supported-by edge from G1 to itself must not trap the walk in a loop. The preemptive
	 * timeout fails the test instead of hanging it.
	 */
	@Test
	void endsOnAnEdgeFromAShapeToItself() {
		fixture.edge(GSN.createSupportedBy(), left, left);
		assertTimeoutPreemptively(Duration.ofSeconds(10), () -> assign(top, strategy, right, left, solution));
		assertEquals(List.of("G1 top claim", "S1", "G4", "G3", "Sn1"), List.of(identifier(top), identifier(strategy), identifier(right), identifier(left), identifier(solution)));
	}

	@Test
	void shapesOutsideTheSelectionKeepTheirIdentifiers() {
		// Top keeps G7 and left keeps G1. With G1, G2 and G7 taken, the right goal gets G3, and S4
		// becomes S1.
		assign(strategy, right);
		assertEquals(List.of("G7 top claim", "S1", "G3", "G1"), List.of(identifier(top), identifier(strategy), identifier(right), identifier(left)));
	}
}
