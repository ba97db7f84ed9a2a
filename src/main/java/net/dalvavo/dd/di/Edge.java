package net.dalvavo.dd.di;

/**
 * A diagram element that connects a source and a target element.
 */
public interface Edge extends DiagramElement {
	DiagramElement getSource();
	void setSource(DiagramElement value);
	DiagramElement getTarget();
	void setTarget(DiagramElement value);
}
