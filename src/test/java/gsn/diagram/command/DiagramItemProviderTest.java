/*
 * Tests the GSN notation item provider adapter factory and the diagram's item provider. It checks
 * that each notation type adapts to its own provider class, which answers label, layout, property
 * and tree requests. It checks the diagram's new-child offers, pasting copied shapes at a drop
 * location together with copies of their GSN elements, refusing fragments from other diagrams,
 * keeping shared and reference styles in step, and which model elements a diagram accepts. The
 * fixture with shape G1 is rebuilt for each test.
 */
package gsn.diagram.command;

import static gsn.diagram.command.GSNFixture.GSN;
import static gsn.diagram.command.GSNFixture.NOTATION;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import common.IItemDropProvider;
import common.IItemLayoutProvider;
import common.ISharedItemProvider;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.dalvavo.dd.di.DIPackage;
import net.dalvavo.emf.edit.ClippedFragment;
import net.dalvavo.golf.geom2D.Point2D;
import net.dalvavo.gsn.model.AssuranceClaimPoint;
import net.dalvavo.gsn.model.Goal;
import net.dalvavo.gsn.notation.GSNDecoratorShape;
import net.dalvavo.gsn.notation.GSNEdge;
import net.dalvavo.gsn.notation.GSNGraphicalShape;
import net.dalvavo.gsn.notation.GSNShape;
import net.dalvavo.gsn.notation.GSNSharedGroup;
import net.dalvavo.gsn.notation.provider.GSNContentLabelItemProvider;
import net.dalvavo.gsn.notation.provider.GSNDecoratorShapeItemProvider;
import net.dalvavo.gsn.notation.provider.GSNDiagramItemProvider;
import net.dalvavo.gsn.notation.provider.GSNEdgeItemProvider;
import net.dalvavo.gsn.notation.provider.GSNGraphicalShapeItemProvider;
import net.dalvavo.gsn.notation.provider.GSNIdentifierLabelItemProvider;
import net.dalvavo.gsn.notation.provider.GSNLabelItemProvider;
import net.dalvavo.gsn.notation.provider.GSNNotationItemProviderAdapterFactory;
import net.dalvavo.gsn.notation.provider.GSNNotationImageProvider;
import net.dalvavo.gsn.notation.provider.GSNShapeItemProvider;
import net.dalvavo.gsn.notation.provider.GSNSharedGroupItemProvider;
import net.dalvavo.notation.NotationPackage;
import net.dalvavo.notation.Vector;

import org.eclipse.emf.common.command.Command;
import org.eclipse.emf.ecore.EAnnotation;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EcoreFactory;
import org.eclipse.emf.edit.command.AddCommand;
import org.eclipse.emf.edit.command.CommandParameter;
import org.eclipse.emf.edit.command.CopyCommand;
import org.eclipse.emf.edit.command.CreateChildCommand;
import org.eclipse.emf.edit.command.PasteFromClipboardCommand;
import org.eclipse.emf.edit.command.SetCommand;
import org.eclipse.emf.edit.provider.IEditingDomainItemProvider;
import org.eclipse.emf.edit.provider.IItemLabelProvider;
import org.eclipse.emf.edit.provider.IItemPropertySource;
import org.eclipse.emf.edit.provider.ITreeItemContentProvider;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The adapter factory and the diagram item provider: tree, paste, drop, styles, opening. */
class DiagramItemProviderTest {
	private final GSNFixture fixture = new GSNFixture();

	private final GSNShape g1 = fixture.shape(GSN.createGoal(), "G1", 0, 0, 120, 60);

	@BeforeAll
	static void host() {
		// Runs once before all tests. Every adapted object must return a non-null image, which is
		// read through this provider.
		GSNNotationImageProvider.ensurePluginInstance();
	}

	/** Job 1: every GSN notation object gets its item provider, for every supported type, with a text, an icon and properties. */
	@Test
	void adaptsEachElementToItsProvider() {
		GSNEdge edge = fixture.edge(GSN.createSupportedBy(), g1, fixture.shape(GSN.createGoal(), "G2", 0, 100, 120, 60));
		GSNDecoratorShape decorator = NOTATION.createGSNDecoratorShape();
		// The decorator is added after G1's two labels, so the labels stay at index 0 and 1.
		g1.getOwnedElements().add(decorator);
		GSNSharedGroup group = NOTATION.createGSNSharedGroup();
		group.getEdges().add(edge);
		GSNGraphicalShape graphic = NOTATION.createGSNGraphicalShape();
		fixture.diagram.getOwnedElements().addAll(List.of(group, graphic));
		// Insertion order is kept, so objects are checked in a fixed order.
		Map<EObject, Class<?>> providers = new LinkedHashMap<>();
		providers.put(fixture.diagram, GSNDiagramItemProvider.class);
		providers.put(g1, GSNShapeItemProvider.class);
		providers.put(g1.getOwnedElements().get(0), GSNIdentifierLabelItemProvider.class);
		providers.put(g1.getOwnedElements().get(1), GSNContentLabelItemProvider.class);
		// A note's first owned element is a plain label, so the base label provider is expected.
		providers.put(fixture.note("Check", 200, 0).getOwnedElements().get(0), GSNLabelItemProvider.class);
		providers.put(decorator, GSNDecoratorShapeItemProvider.class);
		providers.put(edge, GSNEdgeItemProvider.class);
		providers.put(group, GSNSharedGroupItemProvider.class);
		providers.put(graphic, GSNGraphicalShapeItemProvider.class);
		providers.forEach((object, type) -> {
			IItemLabelProvider labels = fixture.adapt(object, IItemLabelProvider.class);
			// The exact class is compared, so a subclass provider would fail.
			assertSame(type, labels.getClass());
			// The same adapter instance answers label and layout requests.
			assertSame(labels, fixture.adapt(object, IItemLayoutProvider.class));
			assertTrue(labels.getText(object).startsWith("GSN "));
			assertNotNull(labels.getImage(object));
			assertFalse(fixture.adapt(object, IItemPropertySource.class).getPropertyDescriptors(object).isEmpty());
		});
		// G1's tree children are its owned elements: two labels and the decorator.
		assertEquals(g1.getOwnedElements(), fixture.adapt(g1, ITreeItemContentProvider.class).getChildren(g1));
		// The diagram, a shape and an edge each offer nine new children.
		assertEquals(List.of(9, 9, 9), List.of(fixture.domain.getNewChildDescriptors(fixture.diagram, null).size(),
				fixture.domain.getNewChildDescriptors(g1, null).size(), fixture.domain.getNewChildDescriptors(edge, null).size()));
		// A fresh factory adapts a list of shared groups. The group's primary element is its one
		// edge.
		ISharedItemProvider shared = (ISharedItemProvider) new GSNNotationItemProviderAdapterFactory().adapt(List.of(group), ISharedItemProvider.class);
		assertSame(edge, shared.getPrimaryElement(List.of(group), new BoundsCache()));
	}

	/** Job 1: the diagram offers the typed shapes and edges; a goal shape made from its entry keeps its type. */
	@Test
	void offersTypedShapesAndEdges() {
		// Each descriptor is a CommandParameter whose value is the new notation object.
		List<CommandParameter> descriptors = fixture.domain.getNewChildDescriptors(fixture.diagram, null).stream().map(CommandParameter.class::cast).toList();
		// Seven shape kinds come before the two edge kinds. The names are those of the value
		// classes, not of GSNShape.
		assertEquals(List.of("GoalShape", "StrategyShape", "SolutionShape", "ContextShape", "AssumptionShape", "JustificationShape", "AwayGoalShape", "SupportedByEdge", "InContextOfEdge"),
				descriptors.stream().map(descriptor -> descriptor.getEValue().eClass().getName()).toList());
		((GSNShape) descriptors.getFirst().getValue()).getModelElement().add(GSN.createGoal());
		// After execution, the last owned element is still a GoalShape, so the offered object is
		// added as it is.
		fixture.domain.getCommandStack().execute(CreateChildCommand.create(fixture.domain, fixture.diagram, descriptors.getFirst(), List.of(fixture.diagram)));
		assertEquals("GoalShape", fixture.diagram.getOwnedElements().getLast().eClass().getName());
	}

	/** Job 14 and the drop location: copies pasted at the gesture's location, with their GSN elements and the claim point they show. */
	@Test
	void pastesCopiesWithTheirModelElementsAtTheDropLocation() {
		AssuranceClaimPoint point = GSN.createAssuranceClaimPoint();
		// The claim point lives in the module, so copying G1 must also copy the point.
		fixture.module.getElements().add(point);
		((Goal) GraphUtil.getModelElement(g1)).setAssuranceClaimPoint(point);
		GSNDecoratorShape decorator = NOTATION.createGSNDecoratorShape();
		// The decorator shows the claim point, which pulls the point into the copy.
		decorator.getModelElement().add(point);
		g1.getOwnedElements().add(decorator);
		Command copy = CopyCommand.create(fixture.domain, List.of(g1));
		fixture.domain.getCommandStack().execute(copy);
		// Wraps the copies with the diagram as their source, which marks them as pasteable into a
		// GSN diagram.
		ClippedFragment copies = new ClippedFragment(fixture.diagram, copy.getResult());
		// The drop gesture is at 500,400.
		CommandContext context = new CommandContext(fixture.diagram, List.of(fixture.diagram), new Point2D(500, 400));
		// G1 sits at 0,0, so the offset vector is 500,400 and the pasted shape lands there.
		Vector offset = (Vector) fixture.adapt(fixture.diagram, IItemDropProvider.class).createDropLocation(fixture.domain, context, fixture.diagram, copies);
		assertEquals(List.of(500d, 400d), List.of(offset.getX(), offset.getY()));

		// The paste's owner parameter is the command context, so the paste knows the gesture
		// location.
		fixture.domain.getCommandStack().execute(fixture.adapt(fixture.diagram, IEditingDomainItemProvider.class)
				.createCommand(fixture.diagram, fixture.domain, PasteFromClipboardCommand.class, new CommandParameter(context, null, copies)));
		// The fragment's first object is the pasted shape, now owned by the diagram.
		GSNShape pasted = (GSNShape) copies.getFirst();
		assertSame(fixture.diagram, pasted.getOwningElement());
		assertEquals(List.of(500d, 400d), List.of(pasted.getBounds().getX(), pasted.getBounds().getY()));
		Goal goal = (Goal) GraphUtil.getModelElement(pasted);
		// The pasted shape shows a new goal, not G1's goal.
		assertNotSame(GraphUtil.getModelElement(g1), goal);
		assertSame(fixture.module, goal.eContainer());
		// The goal's claim point is a new copy, also placed in the top module.
		assertNotSame(point, goal.getAssuranceClaimPoint());
		assertSame(fixture.module, goal.getAssuranceClaimPoint().eContainer());
	}

	/** A fragment copied from a diagram of another kind is not pasted. */
	@Test
	void refusesFragmentsOfOtherDiagrams() {
		// Wraps a GSN shape with an annotation as its source, standing for a diagram of another
		// kind.
		ClippedFragment foreign = new ClippedFragment(EcoreFactory.eINSTANCE.createEAnnotation(), List.of(NOTATION.createGSNShape()));
		assertFalse(fixture.adapt(fixture.diagram, IEditingDomainItemProvider.class)
				.createCommand(fixture.diagram, fixture.domain, PasteFromClipboardCommand.class, new CommandParameter(fixture.diagram, null, foreign)).canExecute());
	}

	/** A diagram's shared style is one of its reference styles; the diagram shows modules only. */
	@Test
	void keepsStylesInStepAndShowsModulesOnly() {
		EAnnotation font = EcoreFactory.eINSTANCE.createEAnnotation();
		EAnnotation goal = EcoreFactory.eINSTANCE.createEAnnotation();
		// Setting the shared style also sets the reference style to the same annotation.
		fixture.domain.getCommandStack().execute(SetCommand.create(fixture.domain, fixture.diagram, DIPackage.Literals.DIAGRAM_ELEMENT__SHARED_STYLE, font));
		assertSame(font, fixture.diagram.getReferenceStyle());
		// Setting a different reference style clears the shared style, so the two never disagree.
		fixture.domain.getCommandStack().execute(SetCommand.create(fixture.domain, fixture.diagram, NotationPackage.Literals.DIAGRAM_ELEMENT__REFERENCE_STYLE, goal));
		assertNull(fixture.diagram.getSharedStyle());
		// A diagram accepts a module as its model element but not a goal.
		assertFalse(AddCommand.create(fixture.domain, fixture.diagram, DIPackage.Literals.DIAGRAM_ELEMENT__MODEL_ELEMENT, GSN.createGoal()).canExecute());
		assertTrue(AddCommand.create(fixture.domain, fixture.diagram, DIPackage.Literals.DIAGRAM_ELEMENT__MODEL_ELEMENT, fixture.module).canExecute());
	}

}
