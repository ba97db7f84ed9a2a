package net.dalvavo.notation;

/**
 * A shape of the notation, with its size and, when nested, its location in its owner.
 */
public interface Shape extends net.dalvavo.dd.di.Shape, DiagramElement {
	/**
	 * Both are contained by the shape and null until set.
	 */
	Size getSize();
	Location getLayout();
}
