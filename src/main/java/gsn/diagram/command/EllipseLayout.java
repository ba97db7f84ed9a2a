package gsn.diagram.command;

import java.util.List;
import java.util.Map;

import net.dalvavo.dd.di.DiagramElement;

/**
 * An ellipse, or a circle, whose child layouts lie over each other in the rectangle inscribed in
 * it with the ellipse's proportions (each side 1/&radic;2 of the ellipse's). The ellipse grows so
 * that this rectangle holds the children; a circle keeps its width and height equal.
 */
public class EllipseLayout extends CompositeLayout {
	/**
	 * The inscribed rectangle with the ellipse's proportions has sides 1/√2 of the ellipse's.
	 */
	private static final double SQRT2 = Math.sqrt(2.0d);

	private final boolean circle;

	protected EllipseLayout(Builder builder) {
		super(builder);
		circle = builder.circle;
	}

	@Override
	protected double[] grow(Map<String, List<DiagramElement>> labels, double width, double height) {
		// Children are measured at the inner width and scaled back up. Example: children needing
		// 70 wide give an ellipse about 99 wide.
		double newWidth = Math.max(Math.max(width, minWidth), growChildren(labels, Math.max(width, minWidth) / SQRT2, 0)[0] * SQRT2);
		// Heights are measured at the final width, since wrapping children may change height with
		// width.
		double newHeight = Math.max(Math.max(height, minHeight), growChildren(labels, newWidth / SQRT2, 0)[1] * SQRT2);
		// A circle takes the larger side for both.
		return circle ? new double[] { Math.max(newWidth, newHeight), Math.max(newWidth, newHeight) } : new double[] { newWidth, newHeight };
	}

	@Override
	protected void place(Map<String, List<DiagramElement>> labels, double x, double y, double width, double height, Map<Object, double[]> boxes) {
		// Example: width 100 gives an inner width of about 70.7, inset by about 14.6 on each side.
		super.place(labels, x + (width - width / SQRT2) / 2, y + (height - height / SQRT2) / 2, width / SQRT2, height / SQRT2, boxes);
	}

	public static class Builder extends CompositeLayout.Builder {
		private boolean circle;

		public Builder circle(boolean circle) {
			this.circle = circle;
			return this;
		}

		@Override
		public EllipseLayout build() {
			return new EllipseLayout(this);
		}
	}
}
