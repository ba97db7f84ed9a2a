package gsn.diagram.command;

import net.dalvavo.notation.Shape;

/**
 * The vertical gap between the bottom of a shape and a decorator centred under it.
 */
public class DecoratorOffsets {
	private static final DecoratorOffsets UNDER_SHAPE = new DecoratorOffsets(5.0d);

	private final double offset;

	protected DecoratorOffsets(double offset) {
		this.offset = offset;
	}

	/**
	 * @return the offsets of the decorator; every decorator under a shape keeps the same gap
	 */
	public static DecoratorOffsets forShape(Shape decorator) {
		// Every call returns the same shared instance, whatever decorator is passed, so every
		// decorator keeps the 5.0 gap.
		return UNDER_SHAPE;
	}

	public double getOffset(Shape decorator) {
		return offset;
	}
}
