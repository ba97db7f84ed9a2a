/*
 * Builds small GSN trees on goals that all start at y 500, runs GSNLayoutCommand over every shape
 * of the diagram through the command stack, and checks the resulting positions and edge routes.
 * The expected numbers come from the shape sizes: 100 wide and 50 high unless given, with gaps of
 * 50 between rows and 10 between siblings, and contexts 20 to the right.
 */
package gsn.diagram.command;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.dalvavo.dd.dc.Bounds;
import net.dalvavo.dd.dc.Point;
import net.dalvavo.gsn.notation.GSNEdge;
import net.dalvavo.gsn.notation.GSNShape;
import net.dalvavo.notation.PointList;

import org.junit.jupiter.api.Test;

class GSNLayoutCommandTest {
	private final GSNFixture fixture = new GSNFixture();

	private GSNShape goal(String identifier, double x, double width) {
		// Every goal starts at y 500 and is 50 high, so the y values after layout come from the
		// command alone.
		return fixture.shape(GSNFixture.GSN.createGoal(), identifier, x, 500, width, 50);
	}

	private GSNEdge supports(GSNShape parent, GSNShape child) {
		return fixture.edge(GSNFixture.GSN.createSupportedBy(), parent, child);
	}

	private void layout() {
		// Only shapes are passed, in diagram order; edges are left for the command to route.
		List<GSNShape> shapes = fixture.diagram.getOwnedElements().stream().filter(GSNShape.class::isInstance).map(GSNShape.class::cast).toList();
		GSNLayoutCommand command = new GSNLayoutCommand(fixture.domain, shapes, fixture.diagram);
		// BasicCommandStack does not run a command that cannot execute, so without this check a
		// refused layout would only surface as wrong bounds.
		assertTrue(command.canExecute());
		fixture.domain.getCommandStack().execute(command);
	}

	private static double centre(GSNShape shape) {
		// For example x 10 and width 100 give a centre of 60.
		return shape.getBounds().getX() + shape.getBounds().getWidth() / 2;
	}

	private static double bottom(GSNShape shape) {
		return shape.getBounds().getY() + shape.getBounds().getHeight();
	}

	/** Job 4: two trees side by side, children under their parents, a context on the right, edges routed. */
	@Test
	void laysOutTwoTreesAndRoutesTheirEdges() {
		GSNShape g1 = goal("G1", 0, 100), g2 = goal("G2", 100, 100), g3 = goal("G3", 400, 100);
		GSNShape context = fixture.shape(GSNFixture.GSN.createContext(), "C1", 0, 0, 100, 46);
		GSNShape g4 = goal("G4", 300, 100), g5 = goal("G5", 50, 100);
		GSNEdge edge = supports(g1, g2);
		supports(g1, g3);
		fixture.edge(GSNFixture.GSN.createInContextOf(), g1, context);
		supports(g4, g5);

		layout();

		// G1 is the top row at y 0, and its children sit at 50 + 50 = 100.
		assertEquals(0, g1.getBounds().getY());
		assertEquals(100, g2.getBounds().getY());
		assertEquals(10, g2.getBounds().getX());
		// G2 sits at x 10 and G3 at 10 + 100 + 10 = 120, so their centres are 60 and 170 and G1's
		// centre is 115, putting it at x 65.
		assertEquals(120, g3.getBounds().getX());
		assertEquals(centre(g1), (centre(g2) + centre(g3)) / 2);
		// The context sits 20 past G1's right side: 65 + 100 + 20 = 185.
		assertEquals(g1.getBounds().getX() + 100 + 20, context.getBounds().getX());
		// The second tree starts right of the first tree and its context.
		assertEquals(context.getBounds().getX() + 100 + 10, g5.getBounds().getX());
		assertEquals(centre(g5), centre(g4));
		// The edge turns halfway between the shapes and meets them in the middle of their sides.
		List<Point> bends = ((PointList) edge.getLineConstraint()).getPoints();
		// G1's bottom is at 50 and G2's top at 100, so the first bend is at 75.
		assertEquals(75, bends.getFirst().getY());
		BoundsCache cache = new BoundsCache();
		Point start = cache.getSourceEndpoint(edge, null), end = cache.getTargetEndpoint(edge, null);
		assertEquals(List.of(centre(g1), bottom(g1)), List.of(start.getX(), start.getY()));
		assertEquals(List.of(centre(g2), 100.0), List.of(end.getX(), end.getY()));
		assertNull(edge.getSourceAnchor());
	}

	@Test
	void stacksContextsRightOfTheirShape() {
		GSNShape goal = goal("G", 0, 100);
		GSNShape c1 = fixture.shape(GSNFixture.GSN.createContext(), "C1", 0, 0, 80, 46);
		GSNShape c2 = fixture.shape(GSNFixture.GSN.createContext(), "C2", 0, 100, 80, 46);
		fixture.edge(GSNFixture.GSN.createInContextOf(), goal, c1);
		fixture.edge(GSNFixture.GSN.createInContextOf(), goal, c2);

		layout();

		Bounds g = goal.getBounds();
		// Both contexts go 120 to the right of the goal's left side, which is its width of 100
		// plus the gap of 20.
		assertEquals(List.of(g.getX() + 120, g.getX() + 120), List.of(c1.getBounds().getX(), c2.getBounds().getX()));
		// A stack of 46 + 8 + 46 centred on the goal's middle.
		assertEquals(g.getY() + 25 - 50, c1.getBounds().getY());
		assertEquals(c1.getBounds().getY() + 54, c2.getBounds().getY());
	}

	/** A wide root shifts its whole tree, and each shape with several supporters is centred under them. */
	@Test
	void centresShapesUnderTheirSupporters() {
		GSNShape root = goal("R", 0, 400), a = goal("A", 0, 100), b = goal("B", 100, 100), x = goal("X", 0, 100);
		GSNShape c = goal("C", 100, 100), p1 = goal("P1", 100, 100), p2 = goal("P2", 200, 100), q = goal("Q", 100, 100);
		supports(root, a);
		supports(root, b);
		supports(a, x);
		supports(b, x);
		supports(b, c);
		supports(c, p1);
		supports(c, p2);
		supports(p1, q);
		supports(p2, q);

		layout();

		// X and C are shifted with their root, so they do not overlap.
		assertTrue(x.getBounds().getX() + 100 <= c.getBounds().getX());
		// X is centred between A's left side and B's right side.
		assertEquals((a.getBounds().getX() + b.getBounds().getX() + 100) / 2, centre(x));
		assertEquals((p1.getBounds().getX() + p2.getBounds().getX() + 100) / 2, centre(q));
		// Q goes one row gap of 50 below P1.
		assertEquals(bottom(p1) + 50, q.getBounds().getY());
	}

	@Test
	void endsOnACycleOfEdges() {
		GSNShape a = goal("A", 0, 100), b = goal("B", 200, 100);
		supports(a, b);
		supports(b, a);

		layout();

		// With A and B supporting each other, the layout still ends, with one shape 100 below the
		// other.
		assertEquals(a.getBounds().getX(), b.getBounds().getX());
		assertEquals(Math.abs(a.getBounds().getY() - b.getBounds().getY()), 100);
	}
}
