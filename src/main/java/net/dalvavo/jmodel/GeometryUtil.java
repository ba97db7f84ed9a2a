package net.dalvavo.jmodel;

import net.dalvavo.golf.geom2D.Point2D;

/**
 * Relations between points of the plane.
 */
public final class GeometryUtil {
	/**
	 * Computed coordinates rarely match exactly, so differences below 1e-6 count as equal: x 3.0
	 * and 3.0000005 make a vertical segment.
	 */
	private static final double TOLERANCE = 1e-6;

	private GeometryUtil() {
	}

	/**
	 * @return whether the segment between the points is vertical (equal x)
	 */
	public static boolean isVertical(Point2D a, Point2D b) {
		return Math.abs(a.x - b.x) < TOLERANCE;
	}

	/**
	 * @return whether the segment between the points is horizontal (equal y)
	 */
	public static boolean isHorizontal(Point2D a, Point2D b) {
		return Math.abs(a.y - b.y) < TOLERANCE;
	}
}
