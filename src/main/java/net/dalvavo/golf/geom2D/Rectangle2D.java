package net.dalvavo.golf.geom2D;

/**
 * A rectangle of the plane, given by its top-left corner and its size.
 */
public class Rectangle2D {
	public double x;

	public double y;

	public double width;

	public double height;

	public Rectangle2D(double x, double y, double width, double height) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}

	public double getMinX() {
		return x;
	}

	public double getMinY() {
		return y;
	}

	/**
	 * With a negative width, max falls below min.
	 */
	public double getMaxX() {
		return x + width;
	}

	public double getMaxY() {
		return y + height;
	}

	/**
	 * Example: x=10, width=4 gives a center of 12.
	 */
	public double getCenterX() {
		return x + width / 2;
	}

	public double getCenterY() {
		return y + height / 2;
	}
}
