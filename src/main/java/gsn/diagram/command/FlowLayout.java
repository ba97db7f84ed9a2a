package gsn.diagram.command;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.dalvavo.dd.di.DiagramElement;

/**
 * Stacks its items from the top down, below the top margin. An item that fills the width gets the
 * whole width, else its own; the height left over is shared by the items that fill the height.
 */
public class FlowLayout extends ShapeLayout {
	private record Item(ShapeLayout layout, boolean fillWidth, boolean fillHeight) {
	}

	private final List<Item> items = new ArrayList<>();

	private final double marginTop;

	protected FlowLayout(Builder builder) {
		// Each item's layout is built once, when the flow is built.
		builder.items.forEach(item -> items.add(new Item(item.layout().build(), item.fillWidth(), item.fillHeight())));
		marginTop = builder.marginTop;
	}

	@Override
	protected double[] grow(Map<String, List<DiagramElement>> labels, double width, double height) {
		double newWidth = width;
		for (Item item : items) {
			// The widest item at the given width sets the flow's width.
			newWidth = Math.max(newWidth, item.layout().grow(labels, width, 0)[0]);
		}
		double needed = marginTop;
		for (Item item : items) {
			// Heights are measured at the final width and summed below the top margin.
			needed += item.layout().grow(labels, newWidth, 0)[1];
		}
		return new double[] { newWidth, Math.max(height, needed) };
	}

	@Override
	protected void place(Map<String, List<DiagramElement>> labels, double x, double y, double width, double height, Map<Object, double[]> boxes) {
		// Free is the height beyond what the items need. It is negative or zero when the shape is
		// too small, and then nothing is added.
		double free = height - grow(labels, width, 0)[1];
		long fillers = items.stream().filter(Item::fillHeight).count();
		double top = y + marginTop;
		for (Item item : items) {
			// An item that does not fill the width is measured at width 0, so it takes its own
			// size.
			double[] size = item.layout().grow(labels, item.fillWidth() ? width : 0, 0);
			// Fillers is at least 1 whenever this divides. Example: free 30 with 2 fillers gives
			// each 15 more.
			double itemHeight = size[1] + (item.fillHeight() && free > 0 ? free / fillers : 0);
			item.layout().place(labels, x, top, item.fillWidth() ? width : size[0], itemHeight, boxes);
			top += itemHeight;
		}
	}

	public static class Builder extends ShapeLayout.Builder {
		private record Entry(ShapeLayout.Builder layout, boolean fillWidth, boolean fillHeight) {
		}

		private final List<Entry> items = new ArrayList<>();

		private double marginTop;

		/**
		 * @param key names the flow among the layouts of a style
		 */
		public Builder(String key) {
		}

		/**
		 * Adds an item below the others.
		 */
		public Builder item(LabelLayout.Builder item, boolean fillWidth, boolean fillHeight) {
			items.add(new Entry(item, fillWidth, fillHeight));
			return this;
		}

		public Builder marginTop(double marginTop) {
			this.marginTop = marginTop;
			return this;
		}

		@Override
		public FlowLayout build() {
			return new FlowLayout(this);
		}
	}
}
