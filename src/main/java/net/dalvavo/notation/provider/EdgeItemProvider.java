package net.dalvavo.notation.provider;

import gsn.diagram.command.BoundsCache;
import gsn.diagram.command.EdgeBendCommand;
import gsn.diagram.command.EdgeEndpointCommand;
import gsn.diagram.command.EdgeLabelPlacer;

import java.util.List;

import net.dalvavo.dd.dc.Point;
import net.dalvavo.dd.di.DIPackage;
import net.dalvavo.gsn.notation.GSNEdge;
import net.dalvavo.notation.Edge;
import net.dalvavo.notation.NotationPackage;

import org.eclipse.emf.common.command.Command;
import org.eclipse.emf.common.notify.AdapterFactory;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.edit.domain.EditingDomain;

/**
 * The item provider of a notation edge: it routes the edge with an {@link EdgeRouter}, places
 * labels along it, and sets its ends, anchors and bend points with the edge commands, from the
 * property sheet too.
 */
public class EdgeItemProvider extends DiagramElementItemProvider implements EdgeLabelPlacer {
	/**
	 * EdgeRouter keeps no state, so one instance serves every edge.
	 */
	private static final EdgeRouter ROUTER = new EdgeRouter();

	/**
	 * These features go to the edge commands instead of a plain set. The line constraint is listed
	 * too, but it gets its own command.
	 */
	private static final List<EStructuralFeature> EDGE_FEATURES = List.of(DIPackage.Literals.EDGE__SOURCE, DIPackage.Literals.EDGE__TARGET,
			NotationPackage.Literals.EDGE__SOURCE_ANCHOR, NotationPackage.Literals.EDGE__TARGET_ANCHOR, NotationPackage.Literals.EDGE__LINE_CONSTRAINT);

	public EdgeItemProvider(AdapterFactory adapterFactory) {
		super(adapterFactory);
	}

	@Override
	public List<Point> computeRoutePoints(Object object, BoundsCache cache) {
		// The object must be an Edge; anything else throws ClassCastException.
		Edge edge = (Edge) object;
		return ROUTER.computeRoutePoints(LineConstraintUtil.getLineConstraint(edge, cache), edge, cache);
	}

	@Override
	public List<Point> computeBendPoints(Object object, BoundsCache cache) {
		Edge edge = (Edge) object;
		return ROUTER.computeBendPoints(LineConstraintUtil.getLineConstraint(edge, cache), edge, cache);
	}

	@Override
	public Point computeEndPoint(Object object, Object end, BoundsCache cache) {
		Edge edge = (Edge) object;
		return ROUTER.computeEndPoint(LineConstraintUtil.getLineConstraint(edge, cache), edge, end, null, cache);
	}

	/**
	 * @return where the label meets the edge, in the frame of the edge's owner
	 */
	@Override
	public Point place(GSNEdge edge, Object label, BoundsCache cache) {
		// A label is neither end of the edge, so it lands at the anchor point with no handle: the
		// middle of the route.
		return computeEndPoint(edge, label, cache);
	}

	@Override
	public Point getLabelPoint(Object object, Object label, boolean absolute, BoundsCache cache) {
		Point point = computeEndPoint(object, label, cache);
		// Absolute points are shifted by the edge's origin in the cache; a missing point stays
		// null.
		return absolute && point != null ? BoundsCache.add(point, cache.getOrigin((Edge) object)) : point;
	}

	/**
	 * A set of the edge's ends, anchors or line constraint, as the property sheet makes it, is the
	 * edge's feature command.
	 */
	@Override
	protected Command createSetCommand(EditingDomain domain, EObject owner, EStructuralFeature feature, Object value) {
		// The property sheet has no gesture, so the context is null.
		return EDGE_FEATURES.contains(feature) ? createFeatureCommand(domain, null, owner, feature, value) : super.createSetCommand(domain, owner, feature, value);
	}

	/**
	 * @return for the line constraint, {@link #createLineConstraintCommand}; for an end or an anchor,
	 *         the endpoint command; else the inherited command
	 */
	@Override
	protected Command createFeatureCommand(EditingDomain domain, Object context, EObject object, Object feature, Object value) {
		// This must come before the list check, because the line constraint is in EDGE_FEATURES
		// too.
		if (feature == NotationPackage.Literals.EDGE__LINE_CONSTRAINT) {
			return createLineConstraintCommand(domain, context, object, feature, value);
		}
		if (EDGE_FEATURES.contains(feature)) {
			return EdgeEndpointCommand.create(domain, context, (Edge) object, feature, value);
		}
		return super.createFeatureCommand(domain, context, object, feature, value);
	}

	/**
	 * @param region the part of the edge set: the line constraint, or {@code null} for all of it
	 * @param value a line constraint, or a list of bend points
	 */
	protected Command createLineConstraintCommand(EditingDomain domain, Object context, EObject edge, Object region, Object value) {
		// The region is not used; the whole value goes to the bend command.
		return EdgeBendCommand.create(domain, context, (Edge) edge, value);
	}
}
