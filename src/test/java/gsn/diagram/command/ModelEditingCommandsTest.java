/*
 * Each test builds goal G1, solution Sn1 and goal G2 in a fresh fixture and runs one command
 * through the domain's command stack. The tests then check the diagram and model, and where an
 * undo follows, that the old state returns. The commands cover removing edges that no longer match
 * their relationship, copying model text into labels, rebuilding comment links from edges, and
 * moving shared groups.
 */
package gsn.diagram.command;

import static gsn.diagram.command.GSNFixture.GSN;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.util.List;

import net.dalvavo.gsn.model.Comment;
import net.dalvavo.gsn.model.Goal;
import net.dalvavo.gsn.notation.GSNEdge;
import net.dalvavo.gsn.notation.GSNLabel;
import net.dalvavo.gsn.notation.GSNShape;
import net.dalvavo.gsn.notation.GSNSharedGroup;

import org.eclipse.emf.common.command.CommandStack;
import org.eclipse.emf.edit.provider.ComposedAdapterFactory;
import org.eclipse.emf.edit.provider.ReflectiveItemProviderAdapterFactory;
import org.junit.jupiter.api.Test;

/** Removing invalid edges, label texts, comment links and shared groups. */
class ModelEditingCommandsTest {
	private final GSNFixture fixture = new GSNFixture();

	/**
	 * The stack from the fixture's domain, shared by each command and undo in a test.
	 */
	private final CommandStack stack = fixture.domain.getCommandStack();

	private final GSNShape goal = fixture.shape(GSN.createGoal(), "G1", 0, 0, 120, 60);

	private final GSNShape solution = fixture.shape(GSN.createSolution(), "Sn1", 0, 100, 60, 60);

	private final GSNShape other = fixture.shape(GSN.createGoal(), "G2", 200, 100, 120, 60);

	@Test
	void removesTheEdgesThatDoNotJoinTheirRelationshipsEnds() {
		GSNEdge valid = fixture.edge(GSN.createSupportedBy(), goal, solution);
		GSNEdge moved = fixture.edge(GSN.createSupportedBy(), goal, other);
		// The moved edge now ends at Sn1 while its relationship still targets G2, so it no longer
		// joins the relationship's ends.
		moved.setTarget(solution);
		EdgeRemovalCommandFactory factory = new EdgeRemovalCommandFactory();
		((ComposedAdapterFactory) fixture.domain.getAdapterFactory()).addAdapterFactory(new ReflectiveItemProviderAdapterFactory());

		// Only the moved edge is removed; the valid one stays in the diagram.
		stack.execute(factory.createRemoveCommand(fixture.domain, List.of(valid, moved)));
		assertEquals(List.of(valid), StreamUtil.ofType(fixture.diagram.getOwnedElements(), GSNEdge.class).toList());
		// With no edge to remove, the factory gives null instead of a command.
		assertNull(factory.createRemoveCommand(fixture.domain, List.of(valid)));
	}

	@Test
	void labelTextFollowsItsElement() {
		GSNLabel identifier = (GSNLabel) goal.getOwnedElements().get(0);
		GSNLabel content = (GSNLabel) goal.getOwnedElements().get(1);
		Goal element = (Goal) goal.getModelElement().get(0);
		// The goal and the comment change after their labels were made, so each label's text is
		// stale.
		element.setIdentifier("G9 top claim");
		element.setContent("The system is safe");
		GSNLabel note = (GSNLabel) fixture.note("Check", 200, 0).getOwnedElements().get(0);
		((Comment) note.getModelElement().get(0)).setContent("Check the tests");

		for (GSNLabel label : List.of(identifier, content, note)) {
			stack.execute(new LabelTextCommand(fixture.domain, label));
		}
		assertEquals(List.of("G9 top claim", "The system is safe", "Check the tests"), List.of(identifier.getText(), content.getText(), note.getText()));
		// Once the label already shows the element's text the command is refused, and it is
		// refused again when the label has no model element.
		assertFalse(new LabelTextCommand(fixture.domain, identifier).canExecute());
		identifier.getModelElement().clear();
		assertFalse(new LabelTextCommand(fixture.domain, identifier).canExecute());
	}

	@Test
	void commentLinksFollowTheCommentsOutgoingEdges() {
		GSNShape note = fixture.note("Check", 200, 0);
		GSNShape otherNote = fixture.note("See also", 400, 0);
		Comment comment = (Comment) note.getModelElement().get(0);
		// The comment starts out linked to G1, which has no edge from the note.
		comment.getCommentedElements().add((Goal) goal.getModelElement().get(0));
		fixture.edge(null, note, other);
		// The note gets one outgoing edge to G2 and one incoming edge from the other note.
		fixture.edge(null, otherNote, note);

		stack.execute(new CommentCommand(fixture.domain, note));
		// Only the outgoing edge counts: G1 is dropped, G2 is linked, and the other note is not.
		assertEquals(List.of(other.getModelElement().get(0)), comment.getCommentedElements());
		stack.undo();
		// Undo restores the link to G1.
		assertEquals(List.of(goal.getModelElement().get(0)), comment.getCommentedElements());
	}

	@Test
	void sharedGroupsMoveUnderTheirSourcesOwner() {
		GSNEdge edge = fixture.edge(GSN.createSupportedBy(), goal, solution);
		GSNSharedGroup group = GSNFixture.NOTATION.createGSNSharedGroup();
		group.getEdges().add(edge);
		// The group starts under the goal, which is the source of the edge it holds.
		goal.getOwnedElements().add(group);

		stack.execute(new SharedGroupCommandBuilder().buildCommand(fixture.domain, List.of(group)));
		// The group moves to the diagram, which owns the goal.
		assertSame(fixture.diagram, group.getOwningElement());
		stack.undo();
		assertSame(goal, group.getOwningElement());
		// An empty list of groups gives null instead of a command.
		assertNull(new SharedGroupCommandBuilder().buildCommand(fixture.domain, List.of()));
	}
}
