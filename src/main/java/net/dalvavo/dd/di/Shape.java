package net.dalvavo.dd.di;

import net.dalvavo.dd.dc.Bounds;

/**
 * A diagram element with bounds.
 */
public interface Shape extends DiagramElement {
	Bounds getBounds();
	void setBounds(Bounds value);
}
