/*
 * Tests how elements are named, ordered and allowed to nest. GSNNameProvider names edges and
 * labels from class names and identifiers. A comparator orders outline entries, and the descriptor
 * registry lists a module's children. The relation-rule classes answer which notation or model
 * class may hold which.
 */
package gsn.diagram.command;

import static gsn.diagram.command.GSNFixture.GSN;
import static gsn.diagram.command.GSNFixture.NOTATION;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import net.dalvavo.gsn.model.GSNPackage;
import net.dalvavo.gsn.model.Module;
import net.dalvavo.gsn.notation.GSNDiagram;
import net.dalvavo.gsn.notation.GSNNotationPackage;
import net.dalvavo.gsn.notation.GSNShape;

import org.eclipse.emf.ecore.EObject;
import org.junit.jupiter.api.Test;

class NamesAndOrdersTest {
	private final GSNFixture fixture = new GSNFixture();

	@Test
	void namesAndOrdersForTreesAndOutlines() {
		GSNShape g10 = fixture.shape(GSN.createGoal(), "G10", 0, 0, 120, 60);
		GSNShape context = fixture.shape(GSN.createContext(), "C1", 200, 0, 120, 60);
		GSNShape note = fixture.note("Check", 400, 0);
		GSNShape strategy = fixture.shape(GSN.createStrategy(), "S1", 0, 100, 120, 60);
		GSNShape g2 = fixture.shape(GSN.createGoal(), "G2", 0, 200, 120, 60);
		GSNNameProvider names = new GSNNameProvider();
		// An edge is named from its relationship class and the identifiers of its two ends.
		assertEquals("SupportedBy G10 -> S1", names.apply(fixture.edge(GSN.createSupportedBy(), g10, strategy)));
		// A shape's first owned element, its identifier label, is named by its class and the
		// shape's identifier; the shape itself gets no name.
		assertEquals("GSNIdentifierLabel G10", names.nameOf(g10.getOwnedElements().get(0)));
		assertNull(names.nameOf(g10));

		List<EObject> outline = new ArrayList<>(List.of(note, context, strategy, g10, g2));
		outline.sort(new DiagramElementComparatorProvider(fixture.domain.getAdapterFactory()).getComparator(fixture.diagram));
		// Goals come first, then strategy, context and note. G2 precedes G10, which plain string
		// order would reverse, since "G1" sorts before "G2".
		assertEquals(List.of(g2, g10, strategy, context, note), outline);

		Module nested = GSN.createModule();
		fixture.module.getElements().add(nested);
		GSNDiagram second = NOTATION.createGSNDiagram();
		second.setName("a second");
		second.setOwner(fixture.module);
		fixture.resource.getContents().add(second);
		// The nested module is listed before the diagrams the module owns, and the added diagram
		// before the fixture's.
		assertEquals(List.of(nested, second, fixture.diagram), new DiagramDescriptorSet().createRegistry().getChildren(fixture.module));
	}

	@Test
	void relationRules() {
		// SupportedRelationRules lets a shape hold an identifier label but not a diagram hold a
		// shape. InContextRelationRules lets a diagram hold a label, and a module may own a
		// diagram.
		assertTrue(new SupportedRelationRules().isAllowed(GSNNotationPackage.Literals.GSN_SHAPE, GSNNotationPackage.Literals.GSN_IDENTIFIER_LABEL));
		assertFalse(new SupportedRelationRules().isAllowed(GSNNotationPackage.Literals.GSN_DIAGRAM, GSNNotationPackage.Literals.GSN_SHAPE));
		assertTrue(new InContextRelationRules().isAllowed(GSNNotationPackage.Literals.GSN_DIAGRAM, GSNNotationPackage.Literals.GSN_LABEL));
		assertTrue(new DiagramDescriptorSet().isAllowed(GSNPackage.Literals.MODULE, GSNNotationPackage.Literals.GSN_DIAGRAM));
	}
}
