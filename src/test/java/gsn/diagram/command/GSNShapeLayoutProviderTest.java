package gsn.diagram.command;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import net.dalvavo.dd.dc.Bounds;
import net.dalvavo.dd.dc.Dimension;
import net.dalvavo.gsn.notation.GSNLabel;
import net.dalvavo.gsn.notation.GSNShape;

import org.junit.jupiter.api.Test;

class GSNShapeLayoutProviderTest {
	private static List<Double> of(Bounds bounds) {
		return List.of(bounds.getX(), bounds.getY(), bounds.getWidth(), bounds.getHeight());
	}

	/** Job 5: each GSN style gives the bounds of its shape, labels and decorators. */
	@Test
	void givesShapesAndLabelsTheBoundsOfTheirStyle() {
		GSNFixture fixture = new GSNFixture();
		GSNShape goal = fixture.shape(GSNFixture.GSN.createGoal(), "G1", 100, 50, 120, 60);
		GSNShape solution = fixture.shape(GSNFixture.GSN.createSolution(), "Sn1", 0, 200, 80, 60);
		GSNShape justification = fixture.shape(GSNFixture.GSN.createJustification(), "J1", 300, 0, 120, 60);
		GSNLabel symbol = GSNFixture.NOTATION.createGSNLabel();
		symbol.setText("J");
		justification.getOwnedElements().add(symbol);
		GSNShape module = fixture.shape(GSNFixture.GSN.createModule(), "M1", 0, 400, 120, 30);
		GSNShape note = fixture.note("A long comment that wraps", 300, 300);
		GSNShape decorator = GSNFixture.NOTATION.createGSNDecoratorShape();
		goal.getOwnedElements().add(decorator);
		GSNShapeLayoutProvider provider = GSNShapeLayoutProvider.INSTANCE;
		BoundsCache cache = new BoundsCache();

		// The identifier label sits at the top left of the goal, padded 4 and 5 around "G1".
		assertEquals(List.of(100.0, 50.0, 30.0, 22.0), of(cache.getBounds(goal.getOwnedElements().get(0))));
		// The content label spans the goal's 120 width, starting 22 down, below the 22 high
		// identifier label.
		assertEquals(List.of(100.0, 72.0, 120.0, 22.0), of(cache.getBounds(goal.getOwnedElements().get(1))));
		Dimension circle = provider.computeSize(solution, cache);
		// The solution, built 80 x 60, is sized as an 80 x 80 circle.
		assertEquals(List.of(80.0, 80.0), List.of(circle.getWidth(), circle.getHeight()));
		// The symbol sits in the bottom-right corner: 300 + 120 - 6 = 414 and 0 + 60 - 14 = 46.
		assertEquals(List.of(414.0, 46.0, 6.0, 14.0), of(cache.getBounds(symbol)));
		// The module's flow starts 15 lower, so the module grows to 15 + 22 + 22.
		assertEquals(59, provider.computeSize(module, cache).getHeight());
		// The comment wraps to two lines, each 14 high, plus 4 of padding.
		assertEquals(List.of(300.0, 300.0, 100.0, 4 + 2 * 14.0), of(cache.getBounds(note.getOwnedElements().get(0))));
		// The decorator is centred 5 below the goal.
		assertEquals(List.of(150.0, 115.0, 20.0, 20.0), of(cache.getBounds(decorator)));
	}
}
