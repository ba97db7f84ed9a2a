/*
 * Tests the edge item provider. It checks reconnection by set commands under GSN's rules, routing
 * of right-angle edges in a shared group, placement of decorators, and the way a change to one
 * grouped edge's source or source anchor is carried to the others. Strategy S1 has supported-by
 * edges to goals G1 and G2, and group() puts both edges into one shared group.
 */
package gsn.diagram.command;

import static gsn.diagram.command.GSNFixture.GSN;
import static gsn.diagram.command.GSNFixture.NOTATION;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import common.IItemCommandProvider;
import common.IItemConnectionProvider;
import common.IItemLayoutProvider;

import java.util.List;

import net.dalvavo.dd.dc.Point;
import net.dalvavo.gsn.model.Relationship;
import net.dalvavo.gsn.notation.GSNDecoratorShape;
import net.dalvavo.gsn.notation.GSNEdge;
import net.dalvavo.gsn.notation.GSNShape;
import net.dalvavo.gsn.notation.GSNSharedGroup;
import net.dalvavo.notation.NotationFactory;
import net.dalvavo.notation.RatioAnchor;

import org.eclipse.emf.common.command.Command;
import org.eclipse.emf.edit.command.SetCommand;
import org.junit.jupiter.api.Test;

/** The edge item provider: reconnection under GSN's rules, shared groups and routing. */
class EdgeItemProviderTest {
	private final GSNFixture fixture = new GSNFixture();

	/**
	 * S1's box spans x 200 to 320 and y 100 to 150, so its centre is at x 260.
	 */
	private final GSNShape s1 = fixture.shape(GSN.createStrategy(), "S1", 200, 100, 120, 50);

	private final GSNShape g1 = fixture.shape(GSN.createGoal(), "G1", 100, 250, 120, 60);

	private final GSNShape g2 = fixture.shape(GSN.createGoal(), "G2", 300, 250, 120, 60);

	private final GSNEdge toG1 = fixture.edge(GSN.createSupportedBy(), s1, g1);

	private final GSNEdge toG2 = fixture.edge(GSN.createSupportedBy(), s1, g2);

	<T> T adapt(Object object, Class<T> type) {
		return type.cast(fixture.domain.getAdapterFactory().adapt(object, type));
	}

	/**
	 * Adds a shared group to the diagram and gives both edges a right-angle curve before they join
	 * it.
	 */
	GSNSharedGroup group() {
		GSNSharedGroup group = NOTATION.createGSNSharedGroup();
		fixture.diagram.getOwnedElements().add(group);
		for (GSNEdge edge : List.of(toG1, toG2)) {
			edge.setLineConstraint(NotationFactory.eINSTANCE.createRightAngleCurve());
			group.getEdges().add(edge);
		}
		return group;
	}

	/**
	 * Rounds each point, so expected routes can be written as whole numbers such as "244,150".
	 */
	static String format(List<Point> points) {
		return points.stream().map(point -> Math.round(point.getX()) + "," + Math.round(point.getY())).toList().toString();
	}

	/** Job 6: the property sheet moves an edge's target to another goal, not to a strategy; a drag onto one shape at both ends is refused. */
	@Test
	void reconnectsUnderTheConnectionRules() {
		// A supported-by edge from a strategy cannot end at a strategy.
		assertFalse(SetCommand.create(fixture.domain, toG1, EdgeEndpointCommand.TARGET, s1).canExecute());
		Command move = SetCommand.create(fixture.domain, toG1, EdgeEndpointCommand.TARGET, g2);
		assertTrue(move.canExecute());
		fixture.domain.getCommandStack().execute(move);
		assertSame(g2, toG1.getTarget());
		// The move also sets the model relationship's target to G2's goal.
		assertSame(GraphUtil.getModelElement(g2), ((Relationship) GraphUtil.getModelElement(toG1)).getTarget());
		IItemCommandProvider commands = adapt(toG2, IItemCommandProvider.class);
		// Moving both ends of one edge onto G2 at once is refused.
		assertFalse(commands.getFeatureCommand(fixture.domain, null, toG2, List.of(EdgeEndpointCommand.SOURCE, EdgeEndpointCommand.TARGET), List.of(g2, g2)).canExecute());
	}

	/** Job 9: the right-angle edges of a shared group share one path, a new source anchor goes to all of them, a decorator sits on its edge. */
	@Test
	void routesSharedGroupsAlongOnePath() {
		group();
		BoundsCache cache = new BoundsCache();
		// Both routes leave S1's bottom at y 150 and turn at y 200, halfway to the goals' tops at
		// y 250. They leave from x 244 and 276, either side of S1's centre at 260.
		assertEquals("[244,150, 244,200, 179,200, 179,250]", format(adapt(toG1, IItemConnectionProvider.class).computeRoutePoints(toG1, cache)));
		assertEquals("[276,150, 276,200, 341,200, 341,250]", format(adapt(toG2, IItemConnectionProvider.class).computeRoutePoints(toG2, cache)));

		RatioAnchor anchor = NotationFactory.eINSTANCE.createRatioAnchor();
		anchor.setRatio(0.625);
		// The anchor is set on the first edge only.
		fixture.domain.getCommandStack().execute(adapt(toG1, IItemCommandProvider.class).getFeatureCommand(fixture.domain, null, toG1, EdgeEndpointCommand.SOURCE_ANCHOR, anchor));
		assertEquals(0.625, ((RatioAnchor) toG2.getSourceAnchor()).getRatio());
		// The second edge gets the same ratio 0.625, but in an anchor object of its own.
		assertNotSame(toG1.getSourceAnchor(), toG2.getSourceAnchor());

		GSNEdge single = fixture.edge(GSN.createSupportedBy(), g1, fixture.shape(GSN.createSolution(), "Sn1", 130, 400, 60, 60));
		GSNDecoratorShape decorator = NOTATION.createGSNDecoratorShape();
		single.getOwnedElements().add(decorator);
		// G1's bottom is at y 310 and Sn1's top at y 400, and both are centred at x 160. The
		// decorator therefore sits at 160,355, midway along the edge.
		Point point = adapt(single, IItemLayoutProvider.class).getLabelPoint(single, decorator, true, cache);
		assertEquals("[160,355]", format(List.of(point)));
	}

	/** A grouped edge's other edges follow a new source. */
	@Test
	void keepsSharedGroupsTogether() {
		group();
		GSNShape s2 = fixture.shape(GSN.createStrategy(), "S2", 500, 100, 120, 50);
		fixture.domain.getCommandStack().execute(SetCommand.create(fixture.domain, toG1, EdgeEndpointCommand.SOURCE, s2));
		// Setting a new source on the first edge moves the second edge's source to S2 as well.
		assertSame(s2, toG2.getSource());
	}
}
