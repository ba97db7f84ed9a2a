/*
 * Reaches the item providers of shapes, labels and decorators through the fixture's adapter
 * factory. It checks containment refusal, label text edits, search and replace, resizing, asset
 * shape choices and the limit of one model element. Each test gets a fresh fixture with a single
 * goal G1 at 0, 0 sized 120 by 60.
 */
package gsn.diagram.command;

import static gsn.diagram.command.GSNFixture.GSN;
import static gsn.diagram.command.GSNFixture.NOTATION;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import common.IItemResizeProvider;
import common.IItemSearchProvider;
import common.IItemTextProvider;

import java.util.List;
import java.util.regex.Pattern;

import net.dalvavo.dd.dc.DCFactory;
import net.dalvavo.dd.di.DIPackage;
import net.dalvavo.gsn.model.Comment;
import net.dalvavo.gsn.model.Goal;
import net.dalvavo.gsn.notation.GSNLabel;
import net.dalvavo.gsn.notation.GSNNotationPackage;
import net.dalvavo.gsn.notation.GSNShape;
import net.dalvavo.gsn.notation.provider.GSNNotationImageProvider;

import org.eclipse.emf.common.command.Command;
import org.eclipse.emf.edit.command.AddCommand;
import org.eclipse.emf.edit.command.CommandParameter;
import org.eclipse.emf.edit.command.CreateChildCommand;
import org.eclipse.emf.edit.provider.IItemPropertyDescriptor;
import org.eclipse.emf.edit.provider.IItemPropertySource;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The item providers of shapes, labels and decorators, as the editor reaches them through the adapter factory. */
class ItemProvidersTest {
	private final GSNFixture fixture = new GSNFixture();

	private final GSNShape g1 = fixture.shape(GSN.createGoal(), "G1", 0, 0, 120, 60);

	@BeforeAll
	static void host() {
		// Static, so it runs once before any test of the class.
		GSNNotationImageProvider.ensurePluginInstance();
	}

	boolean execute(Command command) {
		// canExecute is read before the stack runs the command, since the stack skips a command
		// that cannot execute and the result would otherwise be lost.
		boolean executable = command.canExecute();
		fixture.domain.getCommandStack().execute(command);
		return executable;
	}

	/** Job 2: a view of its own module under a shape is refused. */
	@Test
	void refusesContainmentCycles() {
		// This view shows the fixture's own module, and placing it under G1, a shape in that
		// module's diagram, would make a containment cycle.
		GSNShape moduleView = NOTATION.createGSNShape();
		moduleView.getModelElement().add(fixture.module);
		assertFalse(CreateChildCommand.create(fixture.domain, g1,
				new CommandParameter(g1, GSNNotationPackage.Literals.GSN_DIAGRAM_ELEMENT__OWNED_ELEMENTS, moduleView), List.of(g1)).canExecute());
	}

	/** Job 10: the text property of a label edits its model element: a content, an identifier, a comment, a comment in a content label. */
	@Test
	void labelTextEditsTheModelElement() {
		GSNLabel identifier = (GSNLabel) g1.getOwnedElements().get(0);
		GSNLabel content = (GSNLabel) g1.getOwnedElements().get(1);
		GSNLabel noteLabel = (GSNLabel) fixture.note("Check", 200, 0).getOwnedElements().get(0);
		GSNLabel noteContent = NOTATION.createGSNContentLabel();
		// This content label shows a comment from a second note but is not owned by any shape.
		noteContent.getModelElement().add(GraphUtil.getModelElement(fixture.note("Old", 300, 0)));
		for (GSNLabel label : List.of(identifier, content, noteLabel, noteContent)) {
			IItemPropertyDescriptor text = fixture.adapt(label, IItemPropertySource.class).getPropertyDescriptor(label, GSNNotationPackage.Literals.GSN_LABEL__TEXT);
			// Each new text names the label's class, so the asserts show which field each label
			// wrote; for example, the note's plain label writes "new GSNLabel".
			text.setPropertyValue(label, "new " + label.eClass().getName());
		}
		Goal goal = (Goal) GraphUtil.getModelElement(g1);
		// The identifier label writes the goal's identifier, the content label its content, and
		// the note's label the comment's content.
		assertEquals(List.of("new GSNIdentifierLabel", "new GSNContentLabel", "new GSNLabel"),
				List.of(goal.getIdentifier(), goal.getContent(), ((Comment) GraphUtil.getModelElement(noteLabel)).getContent()));
		assertEquals("new GSNContentLabel", ((Comment) GraphUtil.getModelElement(noteContent)).getContent());
		// The content label reports that it is not multi-line.
		assertEquals(Boolean.FALSE, fixture.adapt(content, IItemTextProvider.class).getPropertyValue(content, IItemTextProvider.Property.MULTI_LINE));
	}

	/** Job 15: find and replace in a comment shape (its label never matches); a solution resized 80 x 50 becomes 80 x 80. */
	@Test
	void replacesCommentTextAndKeepsSolutionsSquare() {
		GSNShape note = fixture.note("Review before release", 200, 0);
		Pattern pattern = Pattern.compile("release");
		// The note's label and G1 both fail to match "release"; only the note shape does.
		assertFalse(fixture.adapt(note.getOwnedElements().get(0), IItemSearchProvider.class).matchesText(note.getOwnedElements().get(0), pattern));
		assertFalse(fixture.adapt(g1, IItemSearchProvider.class).matchesText(g1, pattern));
		assertTrue(fixture.adapt(note, IItemSearchProvider.class).matchesText(note, pattern));
		// Replacing through the shape changes the comment's content.
		fixture.adapt(note, IItemSearchProvider.class).replaceText(note, pattern, "the audit");
		assertEquals("Review before the audit", ((Comment) GraphUtil.getModelElement(note)).getContent());

		GSNShape solution = fixture.shape(GSN.createSolution(), "Sn1", 0, 100, 60, 60);
		// The requested 80 by 50 resize executes, but the solution ends up 80 by 80.
		assertTrue(execute(fixture.adapt(solution, IItemResizeProvider.class).getResizeCommand(fixture.domain, null, solution, DCFactory.eINSTANCE.createDimension(80, 50))));
		assertEquals(List.of(80d, 80d), List.of(solution.getBounds().getWidth(), solution.getBounds().getHeight()));
	}

	/** Job 17: the property sheet offers one sample shape per asset kind. */
	@Test
	void offersAssetShapes() {
		AssetShapeDescriptor source = new AssetShapeDescriptor(fixture.domain.getAdapterFactory(), null, fixture.diagram, fixture.diagram);
		IItemPropertyDescriptor choice = source.getPropertyDescriptors(fixture.diagram).getFirst();
		List<String> kinds = choice.getChoiceOfValues(fixture.diagram).stream().map(shape -> GraphUtil.getModelElement((GSNShape) shape).eClass().getName()).toList();
		// Seven sample shapes, one per asset kind, in this order; index 2 is the Solution sample
		// taken below.
		assertEquals(List.of("Goal", "Strategy", "Solution", "Context", "Justification", "Assumption", "Module"), kinds);
		Object solution = choice.getChoiceOfValues(fixture.diagram).toArray()[2];
		choice.setPropertyValue(fixture.diagram, solution);
		// G1 is not among the choices, and after setting it the Solution sample is still selected.
		choice.setPropertyValue(fixture.diagram, g1);
		assertSame(solution, choice.getPropertyValue(fixture.diagram));
	}

	/** A diagram element shows at most one model element. */
	@Test
	void refusesASecondModelElement() {
		// G1 already shows a goal, so a second one is refused, while a shape with no model element
		// accepts one.
		assertFalse(AddCommand.create(fixture.domain, g1, DIPackage.Literals.DIAGRAM_ELEMENT__MODEL_ELEMENT, GSN.createGoal()).canExecute());
		GSNShape empty = NOTATION.createGSNShape();
		fixture.diagram.getOwnedElements().add(empty);
		assertTrue(AddCommand.create(fixture.domain, empty, DIPackage.Literals.DIAGRAM_ELEMENT__MODEL_ELEMENT, GSN.createGoal()).canExecute());
	}

}
