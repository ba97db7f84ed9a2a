package gsn.diagram.command;

import net.dalvavo.dd.dc.Point;
import net.dalvavo.gsn.notation.GSNEdge;

/**
 * Places a label or decorator along an edge.
 */
public interface EdgeLabelPlacer {
	/**
	 * @return the location of the label on the edge
	 */
	Point place(GSNEdge edge, Object label, BoundsCache cache);
}
