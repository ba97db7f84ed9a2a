/*
 * Sizes and places overlapping child layouts. The builder collects minimum sizes and child
 * builders, and the constructor builds every child once. Growing starts from the requested size
 * raised to the minimums and passes it through the children in order. Placing gives every child
 * the same box.
 */
package gsn.diagram.command;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.dalvavo.dd.di.DiagramElement;

/**
 * Lays its child layouts over each other in the whole shape, which is at least the minimum size.
 */
public class CompositeLayout extends ShapeLayout {
	protected final double minWidth;

	protected final double minHeight;

	protected final List<ShapeLayout> children = new ArrayList<>();

	protected CompositeLayout(Builder builder) {
		minWidth = builder.minWidth;
		minHeight = builder.minHeight;
		builder.children.forEach(child -> children.add(child.build()));
	}

	@Override
	protected double[] grow(Map<String, List<DiagramElement>> labels, double width, double height) {
		// With width 40 and minWidth 60, the children start growing from 60.
		return growChildren(labels, Math.max(width, minWidth), Math.max(height, minHeight));
	}

	protected double[] growChildren(Map<String, List<DiagramElement>> labels, double width, double height) {
		double[] size = { width, height };
		for (ShapeLayout child : children) {
			// Each child's result feeds the next, so later children see sizes grown by earlier
			// ones; with no children the start size is returned.
			size = child.grow(labels, size[0], size[1]);
		}
		return size;
	}

	@Override
	protected void place(Map<String, List<DiagramElement>> labels, double x, double y, double width, double height, Map<Object, double[]> boxes) {
		// Every child gets the same box, so children overlap.
		children.forEach(child -> child.place(labels, x, y, width, height, boxes));
	}

	public static class Builder extends ShapeLayout.Builder {
		/**
		 * Unset minimums stay 0, so any non-negative requested size is kept as is.
		 */
		private double minWidth;

		private double minHeight;

		private final List<ShapeLayout.Builder> children = new ArrayList<>();

		public Builder minWidth(double minWidth) {
			this.minWidth = minWidth;
			return this;
		}

		public Builder minHeight(double minHeight) {
			this.minHeight = minHeight;
			return this;
		}

		public Builder add(ShapeLayout.Builder child) {
			children.add(child);
			return this;
		}

		@Override
		public CompositeLayout build() {
			return new CompositeLayout(this);
		}
	}
}
