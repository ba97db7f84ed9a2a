/*
 * Tests the connection rules in EdgeConnectCommand. It checks each pair of GSN kinds against three
 * tables, for supported-by, in-context-of and comment links, and checks that a comment link can
 * move only its target. Reconnection is built the way the edge's item provider builds it: a
 * connect command followed by an endpoint command.
 */
package gsn.diagram.command;

import static gsn.diagram.command.GSNFixture.GSN;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.util.List;
import java.util.Set;
import java.util.function.BiPredicate;

import net.dalvavo.gsn.notation.GSNEdge;
import net.dalvavo.gsn.notation.GSNShape;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EReference;
import org.junit.jupiter.api.Test;

class EdgeConnectCommandTest {
	/** Moves the edge's end as the edge's item provider does. */
	private static EdgeConnectCommand reconnect(GSNFixture fixture, GSNEdge edge, Object side, GSNShape end) {
		// The connect command enforces the rules. The appended endpoint command then moves the
		// chosen end of the edge.
		EdgeConnectCommand command = new EdgeConnectCommand(fixture.domain, edge, side, end);
		command.append(new EdgeEndpointCommand(fixture.domain, null, edge, (EReference) side, end));
		return command;
	}

	/**
	 * One object of each kind, Module and Comment included, paired with every kind in the tables.
	 */
	private static final List<EObject> KINDS = List.of(GSN.createGoal(), GSN.createStrategy(), GSN.createSolution(), GSN.createContext(),
			GSN.createJustification(), GSN.createAssumption(), GSN.createModule(), GSN.createComment());

	/** Checks the table against every pair of kinds; allowed pairs are named by class, "Goal>Strategy". */
	private static void assertTable(BiPredicate<EObject, EObject> table, Set<String> allowed) {
		for (EObject source : KINDS) {
			for (EObject target : KINDS) {
				String pair = source.eClass().getName() + ">" + target.eClass().getName();
				// The pair name is the failure message, so a wrong rule shows as, for example,
				// "Goal>Context".
				assertEquals(allowed.contains(pair), table.test(source, target), pair);
			}
		}
	}

	@Test
	void connectionTables() {
		// Module>Module is allowed for both relationship kinds. A Comment is never a source or
		// target of either.
		assertTable(EdgeConnectCommand::isValidSupportedBy, Set.of("Goal>Goal", "Strategy>Goal", "Goal>Strategy", "Goal>Solution",
				"Goal>Module", "Strategy>Module", "Module>Module"));
		assertTable(EdgeConnectCommand::isValidInContextOf, Set.of("Goal>Context", "Goal>Justification", "Goal>Assumption", "Strategy>Context",
				"Strategy>Justification", "Strategy>Assumption", "Goal>Module", "Strategy>Module", "Module>Module"));
		// Comment links must start at a Comment but may end at any kind, another Comment included.
		assertTable(EdgeConnectCommand::isValidComment, Set.of("Comment>Goal", "Comment>Strategy", "Comment>Solution", "Comment>Context",
				"Comment>Justification", "Comment>Assumption", "Comment>Module", "Comment>Comment"));
	}

	@Test
	void aCommentLinkMovesOnlyFromAComment() {
		GSNFixture fixture = new GSNFixture();
		GSNShape goal = fixture.shape(GSN.createGoal(), "G1", 0, 0, 120, 60);
		GSNShape other = fixture.shape(GSN.createGoal(), "G2", 0, 100, 120, 60);
		// A null model element makes this a plain link from a note to G1.
		GSNEdge link = fixture.edge(null, fixture.note("Check", 200, 0), goal);

		// Moving the source onto a goal is refused, because a comment link must start at a
		// comment.
		assertFalse(reconnect(fixture, link, EdgeEndpointCommand.SOURCE, other).canExecute());
		fixture.domain.getCommandStack().execute(reconnect(fixture, link, EdgeEndpointCommand.TARGET, other));
		assertSame(other, link.getTarget());
	}
}
