package net.dalvavo.gsn.notation;

import net.dalvavo.dd.di.Diagram;
import org.eclipse.emf.ecore.EObject;

/**
 * A GSN diagram, drawn for the module that owns it.
 */
public interface GSNDiagram extends Diagram, GSNDiagramElement {
	/**
	 * Any EObject may own the diagram. The reference holds at most one owner and does not contain
	 * it.
	 */
	EObject getOwner();
	void setOwner(EObject value);
}
