package net.dalvavo.dd.di;

/**
 * The top shape of a diagram, with a name.
 */
public interface Diagram extends Shape {
	String getName();
	void setName(String value);
}
