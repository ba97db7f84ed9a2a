package common;

import gsn.diagram.command.BoundsCache;

import net.dalvavo.dd.dc.Dimension;
import net.dalvavo.dd.dc.Point;

/**
 * Lays out a shape and the labels it holds. Locations are relative to the shape's owner, label
 * locations relative to the shape; {@code null} when the provider does not know them.
 */
public interface IItemLayoutProvider {
	/**
	 * Relative to the object's owner, as the type's comment says.
	 */
	Point computeLocation(Object object, BoundsCache cache);

	Dimension computeSize(Object object, BoundsCache cache);

	/**
	 * Relative to the object, not to its owner.
	 */
	Point computeLabelLocation(Object object, Object label, BoundsCache cache);

	Dimension computeLabelSize(Object object, Object label, BoundsCache cache);

	/**
	 * @param absolute whether the point is wanted in diagram coordinates
	 * @return where the label sits on the object
	 */
	Point getLabelPoint(Object object, Object label, boolean absolute, BoundsCache cache);
}
