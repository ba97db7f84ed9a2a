package net.dalvavo.golf.geom2D;

/**
 * A mutable point of the plane, with double coordinates.
 */
public class Point2D {
	public double x;

	public double y;

	public Point2D() {
	}

	public Point2D(double x, double y) {
		this.x = x;
		this.y = y;
	}

	/**
	 * Sets this point to {@code a + (b - a) * t}: {@code a} at 0, {@code b} at 1.
	 */
	public void interpolate(Point2D a, Point2D b, double t) {
		// Example: a=(0,0), b=(10,4), t=0.5 gives (5,2). A t outside 0..1 extrapolates.
		x = a.x + (b.x - a.x) * t;
		y = a.y + (b.y - a.y) * t;
	}

	public double distance(Point2D other) {
		return Math.sqrt(distanceSq(other));
	}

	/**
	 * Skips the square root, so it suits ordering points by distance.
	 */
	public double distanceSq(Point2D other) {
		double dx = other.x - x;
		double dy = other.y - y;
		return dx * dx + dy * dy;
	}

	@Override
	public boolean equals(Object other) {
		return other instanceof Point2D point && point.x == x && point.y == y;
	}

	@Override
	public int hashCode() {
		return Double.hashCode(x) * 31 + Double.hashCode(y);
	}
}
