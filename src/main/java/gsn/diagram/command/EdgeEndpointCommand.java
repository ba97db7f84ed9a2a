package gsn.diagram.command;

import net.dalvavo.dd.dc.Bounds;
import net.dalvavo.dd.dc.Point;
import net.dalvavo.dd.di.DIPackage;
import net.dalvavo.dd.di.DiagramElement;
import net.dalvavo.dd.di.Edge;
import net.dalvavo.gsn.notation.GSNEdge;
import net.dalvavo.notation.NotationFactory;
import net.dalvavo.notation.NotationPackage;
import net.dalvavo.notation.RatioAnchor;

import org.eclipse.emf.common.command.Command;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.emf.edit.command.SetCommand;
import org.eclipse.emf.edit.domain.EditingDomain;

/**
 * Sets one end of an edge: its source or target element, or its source anchor. A
 * {@link Point} given for the source or target end (in the frame of the edge's owner) sets
 * that end's anchor on the end shape instead of reconnecting: a {@link RatioAnchor} at the outline
 * point that the point faces from the shape's centre (see {@link BoundsCache}), or no anchor for
 * the centre itself. Anchors are computed from the pending layout values of the context, if any,
 * and the new value is recorded there.
 */
public class EdgeEndpointCommand extends SetCommand {
	/** The source end of an edge. */
	public static final EReference SOURCE = DIPackage.Literals.EDGE__SOURCE;

	/** The target end of an edge. */
	public static final EReference TARGET = DIPackage.Literals.EDGE__TARGET;

	/** The anchor of an edge's source end. */
	public static final EReference SOURCE_ANCHOR = NotationPackage.Literals.EDGE__SOURCE_ANCHOR;

	public EdgeEndpointCommand(EditingDomain domain, Object context, GSNEdge edge, EReference side, Object value) {
		// The feature and value must be worked out before the super call, because SetCommand
		// receives them there.
		super(domain, edge, getFeature(side, value), getValue(context, edge, side, value));
		LayoutBoundsKey pending = (LayoutBoundsKey) CommandContext.lookup(context, LayoutBoundsKey.class);
		if (pending != null) {
			// The recorded value is the computed anchor, or null, not the given point. The feature
			// is the mapped one.
			pending.put(edge, feature, this.value);
		}
	}

	public static Command create(EditingDomain domain, Object context, Edge edge, Object side, Object value) {
		return new EdgeEndpointCommand(domain, context, (GSNEdge) edge, (EReference) side, value);
	}

	private static EReference getFeature(EReference side, Object value) {
		if (!(value instanceof Point)) {
			return side;
		}
		// Any side other than SOURCE maps to the target anchor.
		return side == SOURCE ? SOURCE_ANCHOR : NotationPackage.Literals.EDGE__TARGET_ANCHOR;
	}

	private static Object getValue(Object context, GSNEdge edge, EReference side, Object value) {
		if (!(value instanceof Point point)) {
			return value;
		}
		// The cache reads the pending values, so an anchor follows a shape moved earlier in the
		// same context.
		BoundsCache cache = new BoundsCache((LayoutBoundsKey) CommandContext.lookup(context, LayoutBoundsKey.class));
		DiagramElement end = side == SOURCE ? edge.getSource() : edge.getTarget();
		Bounds bounds = end == null ? null : cache.getBounds(end);
		// The point is relative to the edge's owner; adding the owner's origin puts it in the
		// frame of the bounds.
		Point absolute = BoundsCache.add(point, cache.getOrigin(edge));
		// With no end element or no bounds, the centre is the point itself, so the end gets no
		// anchor.
		Point centre = bounds == null ? absolute : BoundsCache.centre(bounds);
		// Each axis allows 1e-6 of rounding.
		if (Math.abs(absolute.getX() - centre.getX()) < 1e-6 && Math.abs(absolute.getY() - centre.getY()) < 1e-6) {
			return null;
		}
		RatioAnchor anchor = NotationFactory.eINSTANCE.createRatioAnchor();
		// Bounds cannot be null here, since that case returned above.
		anchor.setRatio(BoundsCache.getOutlineRatio(bounds, absolute));
		return anchor;
	}
}
