/*
 * Builds two alike diagram versions in memory, edits the current one, compares it with the old one
 * through EMF Compare, and runs GSNDiagramPostProcessor over the result. A group is any difference
 * that other differences refine, and the tests check which changes become groups and which stay
 * alone. A separate test calls GSNDiffHandler.isMandatoryDiff on bare diffs that differ only in
 * their feature.
 */
package gsn.diagram.command;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.dalvavo.dd.di.DIPackage;
import net.dalvavo.gsn.notation.GSNDecoratorShape;
import net.dalvavo.gsn.notation.GSNLabel;
import net.dalvavo.gsn.notation.GSNNotationPackage;
import net.dalvavo.gsn.notation.GSNShape;
import net.dalvavo.gsn.notation.compare.postprocessor.GSNDiagramPostProcessor;
import net.dalvavo.notation.NotationPackage;

import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.compare.Comparison;
import org.eclipse.emf.compare.Diff;
import org.eclipse.emf.compare.DifferenceKind;
import org.eclipse.emf.compare.DifferenceSource;
import org.eclipse.emf.compare.EMFCompare;
import org.eclipse.emf.ecore.EAnnotation;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.ecore.EcoreFactory;
import org.eclipse.emf.ecore.resource.Resource;
import org.junit.jupiter.api.Test;

class GSNDiffHandlerTest {
	/** The old version (right) and the new one (left), built alike: G1, and G2 with a decorator. */
	private final GSNFixture old = version("old"), current = version("new");

	/**
	 * The facet resource is created after the fixture's own resource, so it sits at index 1 of the
	 * resource set; decoratorAddedAndDeletedAreGrouped reads its one "goal" annotation from there.
	 */
	private static GSNFixture version(String name) {
		GSNFixture fixture = new GSNFixture(URI.createURI("memory:/" + name + "/model.gsnnotation"));
		fixture.shape(GSNFixture.GSN.createGoal(), "G1", 0, 0, 100, 50);
		// The decorator comes after G2's identifier and content labels, at index 2 of its owned
		// elements.
		fixture.shape(GSNFixture.GSN.createGoal(), "G2", 0, 100, 100, 50).getOwnedElements().add(GSNFixture.NOTATION.createGSNDecoratorShape());
		Resource facet = fixture.domain.getResourceSet().createResource(URI.createURI("memory:/facet/net.dalvavo.gsn.facet"));
		EAnnotation style = EcoreFactory.eINSTANCE.createEAnnotation();
		style.setSource("goal");
		facet.getContents().add(style);
		return fixture;
	}

	/**
	 * Indices follow the order in which version added the shapes: 0 is G1 and 1 is G2.
	 */
	private GSNShape shape(int index) {
		return (GSNShape) current.diagram.getOwnedElements().get(index);
	}

	private List<Diff> groups() {
		// The edited current resource goes first and the old one second; the post-processor then
		// rewrites the comparison in place before the filter reads it.
		Comparison comparison = EMFCompare.compare(current.resource, old.resource);
		new GSNDiagramPostProcessor().postDiff(comparison);
		return comparison.getDifferences().stream().filter(diff -> !diff.getRefinedBy().isEmpty()).toList();
	}

	private static EStructuralFeature feature(Diff diff) {
		return diff.getFeature();
	}

	@Test
	void decoratorAddedAndDeletedAreGrouped() {
		// Added ahead of the labels, as ShapeDecoratorCommand adds it: the labels still match their old selves.
		shape(0).getOwnedElements().add(0, GSNFixture.NOTATION.createGSNDecoratorShape());
		// The style is the "goal" annotation from the current version's own facet resource, not
		// the old one's.
		shape(0).setReferenceStyle(current.domain.getResourceSet().getResources().get(1).getContents().get(0));
		// setX stores a double, so the move shows up as a CHANGE whose value is 20.0, which is how
		// the search below finds it.
		shape(0).getBounds().setX(20);
		// Removing G2's only decorator gives the DELETE group.
		shape(1).getOwnedElements().removeIf(GSNDecoratorShape.class::isInstance);

		List<Diff> groups = groups();

		assertEquals(List.of(DifferenceKind.ADD, DifferenceKind.DELETE), groups.stream().map(Diff::getKind).toList());
		// The bounds move is not among the ADD group's refining diffs, even though it is on the
		// same shape.
		assertEquals(List.of(GSNNotationPackage.Literals.GSN_DIAGRAM_ELEMENT__OWNED_ELEMENTS, NotationPackage.Literals.DIAGRAM_ELEMENT__REFERENCE_STYLE),
				groups.get(0).getRefinedBy().stream().map(GSNDiffHandlerTest::feature).toList());
		assertEquals(1, groups.get(1).getRefinedBy().size());
		// The move is found through the comparison reached from the group's match, by its kind and
		// its new value.
		Diff moved = groups.get(0).getMatch().getComparison().getDifferences().stream()
				.filter(diff -> diff.getKind() == DifferenceKind.CHANGE && diff.getValue().equals(20.0)).findFirst().orElseThrow();
		assertFalse(new GSNDiffHandler().handles(moved));
		assertTrue(moved.getRefines().isEmpty());
		// No difference is matched on a label, so inserting the decorator at index 0 left both
		// labels of G1 matched.
		assertTrue(moved.getMatch().getComparison().getDifferences().stream().noneMatch(diff -> diff.getMatch().getLeft() instanceof GSNLabel));
	}

	@Test
	void mandatoryDiffs() {
		GSNDiffHandler handler = new GSNDiffHandler();
		assertTrue(handler.isMandatoryDiff(diff(GSNNotationPackage.Literals.GSN_DIAGRAM_ELEMENT__OWNED_ELEMENTS)));
		assertTrue(handler.isMandatoryDiff(diff(DIPackage.Literals.SHAPE__BOUNDS)));
		assertFalse(handler.isMandatoryDiff(diff(NotationPackage.Literals.POINT_LIST__POINTS)));
		assertFalse(handler.isMandatoryDiff(diff(DIPackage.Literals.DIAGRAM_ELEMENT__MODEL_ELEMENT)));
		assertFalse(handler.isMandatoryDiff(diff(null)));
	}

	/**
	 * Every diff built here has the same kind and source and nulls for the other arguments, so the
	 * results above differ only by feature.
	 */
	private static Diff diff(EStructuralFeature feature) {
		return new Diff(null, DifferenceKind.ADD, DifferenceSource.LEFT, feature, null);
	}

	@Test
	void addedShapeGroupsItsPartsAndDecoratorAlone() {
		// G1 gets a second decorator after its labels; G3 is a whole new shape with labels and a
		// decorator.
		shape(0).getOwnedElements().add(GSNFixture.NOTATION.createGSNDecoratorShape());
		current.shape(GSNFixture.GSN.createGoal(), "G3", 0, 200, 100, 50).getOwnedElements().add(GSNFixture.NOTATION.createGSNDecoratorShape());

		List<Diff> groups = groups();

		// The new shape's ADD takes its bounds, labels and decorator, not its model element; the lone decorator forms its own ADD.
		assertEquals(List.of(5, 1), groups.stream().map(group -> group.getRefinedBy().size()).toList());
		assertTrue(groups.get(0).getRefinedBy().stream().noneMatch(diff -> diff.getFeature() == DIPackage.Literals.DIAGRAM_ELEMENT__MODEL_ELEMENT));
	}
}
