package gsn.diagram.command;

import net.dalvavo.dd.dc.Bounds;
import net.dalvavo.dd.dc.DCFactory;
import net.dalvavo.dd.dc.Dimension;
import net.dalvavo.dd.dc.Point;
import net.dalvavo.dd.di.DIPackage;
import net.dalvavo.dd.di.Diagram;
import net.dalvavo.dd.di.Shape;
import net.dalvavo.notation.Location;
import net.dalvavo.notation.NotationFactory;
import net.dalvavo.notation.NotationPackage;

import org.eclipse.emf.common.command.Command;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.edit.command.SetCommand;
import org.eclipse.emf.edit.domain.EditingDomain;

/**
 * Moves a shape to a location relative to its owner, keeping its size: a top-level shape gets new
 * absolute bounds, a nested shape a new layout (see {@link BoundsCache}). The new location is
 * recorded in the pending layout values of the context, if any.
 */
public class MoveShapeCommand extends SetCommand {
	protected MoveShapeCommand(EditingDomain domain, Shape shape, EStructuralFeature feature, Object value) {
		super(domain, shape, feature, value);
	}

	public static Command create(EditingDomain domain, CommandContext context, Shape shape, Point location) {
		LayoutBoundsKey pending = (LayoutBoundsKey) CommandContext.lookup(context, LayoutBoundsKey.class);
		BoundsCache cache = new BoundsCache(pending);
		// The size comes from the cache, including pending values, because the bounds of a
		// top-level shape must be written whole.
		Dimension size = cache.getDimension(shape);
		if (pending != null) {
			// Recorded under SHAPE__LAYOUT even when the bounds feature is set below, as
			// LayoutBoundsKey expects for shapes.
			pending.put(shape, NotationPackage.Literals.SHAPE__LAYOUT, BoundsCache.add(location, null));
		}
		// A shape with no owner or owned by a diagram is top level, and its location is absolute.
		if (shape.getOwningElement() == null || shape.getOwningElement() instanceof Diagram) {
			Bounds bounds = DCFactory.eINSTANCE.createBounds();
			bounds.setX(location.getX());
			bounds.setY(location.getY());
			// An unknown size gives zero width and height.
			bounds.setWidth(size == null ? 0 : size.getWidth());
			bounds.setHeight(size == null ? 0 : size.getHeight());
			return new MoveShapeCommand(domain, shape, DIPackage.Literals.SHAPE__BOUNDS, bounds);
		}
		// A nested shape keeps its size through its own layout and gets only a new location.
		Location layout = NotationFactory.eINSTANCE.createLocation();
		layout.setX(location.getX());
		layout.setY(location.getY());
		return new MoveShapeCommand(domain, shape, NotationPackage.Literals.SHAPE__LAYOUT, layout);
	}
}
