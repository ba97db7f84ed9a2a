package gsn.diagram.command;

import java.util.List;
import java.util.Map;

import net.dalvavo.dd.di.DiagramElement;
import net.dalvavo.notation.Shape;

/**
 * An area whose shapes, filed under its key, keep the locations and sizes they store: it places
 * none of them, and grows the shape to hold them with the margins on every side.
 */
public class FreeLayout extends ShapeLayout {
	private final String key;

	private final double marginLeft, marginTop;

	protected FreeLayout(Builder builder) {
		key = builder.key;
		marginLeft = builder.marginLeft;
		marginTop = builder.marginTop;
	}

	@Override
	protected double[] grow(Map<String, List<DiagramElement>> labels, double width, double height) {
		double[] size = { width, height };
		for (DiagramElement element : labels.getOrDefault(key, List.of())) {
			// Shapes without a stored location or size are ignored.
			if (element instanceof Shape shape && shape.getLayout() != null && shape.getSize() != null) {
				// Locations are taken as stored, relative to the area. Example: x 40, width 60 and
				// marginLeft 10 need a width of 110.
				size[0] = Math.max(size[0], shape.getLayout().getX() + shape.getSize().getWidth() + marginLeft);
				size[1] = Math.max(size[1], shape.getLayout().getY() + shape.getSize().getHeight() + marginTop);
			}
		}
		return size;
	}

	/**
	 * Shapes keep their stored locations, so no boxes are added.
	 */
	@Override
	protected void place(Map<String, List<DiagramElement>> labels, double x, double y, double width, double height, Map<Object, double[]> boxes) {
	}

	public static class Builder extends ShapeLayout.Builder {
		private final String key;

		private double marginLeft, marginTop;

		public Builder(String key) {
			this.key = key;
		}

		public Builder marginLeft(double marginLeft) {
			this.marginLeft = marginLeft;
			return this;
		}

		public Builder marginTop(double marginTop) {
			this.marginTop = marginTop;
			return this;
		}

		@Override
		public FreeLayout build() {
			return new FreeLayout(this);
		}
	}
}
