/*
 * Sizes and positions one label inside a shape in the two passes it overrides. grow enlarges the
 * shape to fit the label's measured box plus its margins, and place writes the label's box as {x,
 * y, width, height} into the boxes map. Both passes measure the label again at the width they
 * receive, so a wrapping label may break differently once the shape has its final width.
 * Configuration comes only through the Builder, whose values are copied when the layout is built.
 */
package gsn.diagram.command;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import net.dalvavo.dd.dc.AlignmentKind;
import net.dalvavo.dd.di.DiagramElement;

/**
 * Lays out the first label filed under its key: a box of the label's text plus the padding, at
 * least the minimum width, aligned in the space it gets (by default centred horizontally and at
 * the top), below the top margin and above the bottom margin. A wrapping label takes the whole
 * width and breaks its text into lines at spaces; any other label keeps its lines.
 */
public class LabelLayout extends ShapeLayout {
	private final String key;

	/**
	 * top, left, bottom and right pad the text inside the label's box; marginTop and marginBottom
	 * keep the box away from the shape's edges; minWidth is the least width of the box.
	 */
	private final double top, left, bottom, right, minWidth, marginTop, marginBottom;

	private final AlignmentKind horizontalAlignment, verticalAlignment;

	private final boolean wrap;

	private final Function<Object, String> text;

	protected LabelLayout(Builder builder) {
		key = builder.key;
		top = builder.top;
		left = builder.left;
		bottom = builder.bottom;
		right = builder.right;
		minWidth = builder.minWidth;
		marginTop = builder.marginTop;
		marginBottom = builder.marginBottom;
		horizontalAlignment = builder.horizontalAlignment;
		verticalAlignment = builder.verticalAlignment;
		wrap = builder.wrap;
		text = builder.text;
	}

	@Override
	protected double[] grow(Map<String, List<DiagramElement>> labels, double width, double height) {
		DiagramElement label = getLabel(labels);
		if (label == null) {
			return new double[] { width, height };
		}
		double[] box = measure(label, width);
		// The shape only grows: its width takes the box width if that is larger, and its height
		// takes the box height plus both margins.
		return new double[] { Math.max(width, box[0]), Math.max(height, marginTop + box[1] + marginBottom) };
	}

	@Override
	protected void place(Map<String, List<DiagramElement>> labels, double x, double y, double width, double height, Map<Object, double[]> boxes) {
		DiagramElement label = getLabel(labels);
		if (label != null) {
			double[] box = measure(label, width);
			// A wrapping label spans the whole given width, or more if a long word made its box
			// wider; any other label keeps its measured width.
			double boxWidth = wrap ? Math.max(width, box[0]) : box[0];
			double boxX = switch (horizontalAlignment) {
				case START -> x;
				case END -> x + width - boxWidth;
				// CENTER, and any value other than START or END, centres the box.
				default -> x + (width - boxWidth) / 2;
			};
			double boxY = switch (verticalAlignment) {
				// END sets the box just above the bottom margin; CENTER centres it in the height
				// between the two margins; START and any other value put it just below the top
				// margin.
				case END -> y + height - marginBottom - box[1];
				case CENTER -> y + marginTop + (height - marginTop - marginBottom - box[1]) / 2;
				default -> y + marginTop;
			};
			boxes.put(label, new double[] { boxX, boxY, boxWidth, box[1] });
		}
	}

	private DiagramElement getLabel(Map<String, List<DiagramElement>> labels) {
		List<DiagramElement> keyed = labels.get(key);
		// Only the first label filed under the key is laid out. A missing or empty list means
		// there is no label, so grow returns the size unchanged and place records nothing.
		return keyed == null || keyed.isEmpty() ? null : keyed.getFirst();
	}

	/**
	 * @return {width, height} of the label's box when it gets the width
	 */
	private double[] measure(DiagramElement label, double width) {
		// With no text function the content is empty, which still measures as one line.
		String content = text == null ? "" : text.apply(label);
		List<String> lines = new ArrayList<>();
		// columns is how many characters fit inside the horizontal padding. It is at least 1, so a
		// narrow shape still wraps, one word per line.
		int columns = Math.max(1, (int) Math.floor((width - left - right) / CHAR_WIDTH));
		// The -1 limit keeps trailing empty lines, so "a\n" measures as two lines.
		for (String line : content.split("\n", -1)) {
			if (!wrap) {
				lines.add(line);
				continue;
			}
			StringBuilder current = new StringBuilder();
			// A break goes before any word that would push the line past columns, and a word
			// longer than columns stays whole on its own line. With 10 columns, "alpha beta gamma"
			// gives "alpha beta" (exactly 10) and "gamma". An empty line splits into one empty
			// word and so stays an empty line.
			for (String word : line.trim().split("\\s+")) {
				if (current.length() > 0 && current.length() + 1 + word.length() > columns) {
					lines.add(current.toString());
					current.setLength(0);
				}
				current.append(current.length() > 0 ? " " : "").append(word);
			}
			lines.add(current.toString());
		}
		int longest = lines.stream().mapToInt(String::length).max().orElse(0);
		// The width is the longest line in characters times CHAR_WIDTH plus the horizontal
		// padding, and at least minWidth. The height is the number of lines times LINE_HEIGHT plus
		// the vertical padding.
		return new double[] { Math.max(minWidth, longest * CHAR_WIDTH + left + right), lines.size() * LINE_HEIGHT + top + bottom };
	}

	public static class Builder extends ShapeLayout.Builder {
		private final String key;

		private double top, left, bottom, right, minWidth, marginTop, marginBottom;

		/**
		 * Builder values that are not set stay 0, false or null.
		 */
		private AlignmentKind horizontalAlignment = AlignmentKind.CENTER, verticalAlignment = AlignmentKind.START;

		private boolean wrap;

		private Function<Object, String> text;

		public Builder(String key) {
			this.key = key;
		}

		/**
		 * The vertical padding goes to both top and bottom, and the horizontal padding to both
		 * left and right.
		 */
		public Builder padding(double vertical, double horizontal) {
			return insets(vertical, horizontal, vertical, horizontal);
		}

		public Builder insets(double top, double left, double bottom, double right) {
			this.top = top;
			this.left = left;
			this.bottom = bottom;
			this.right = right;
			return this;
		}

		public Builder minWidth(double minWidth) {
			this.minWidth = minWidth;
			return this;
		}

		public Builder marginTop(double marginTop) {
			this.marginTop = marginTop;
			return this;
		}

		public Builder marginBottom(double marginBottom) {
			this.marginBottom = marginBottom;
			return this;
		}

		public Builder horizontalAlignment(AlignmentKind alignment) {
			horizontalAlignment = alignment;
			return this;
		}

		public Builder verticalAlignment(AlignmentKind alignment) {
			verticalAlignment = alignment;
			return this;
		}

		public Builder wrap(boolean wrap) {
			this.wrap = wrap;
			return this;
		}

		/**
		 * @param text gives the text of a label, see {@link LabelTexts}
		 */
		public Builder text(Function<Object, String> text) {
			this.text = text;
			return this;
		}

		@Override
		public LabelLayout build() {
			return new LabelLayout(this);
		}
	}
}
