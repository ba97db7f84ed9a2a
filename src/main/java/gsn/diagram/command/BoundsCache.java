package gsn.diagram.command;

import java.util.HashMap;
import java.util.Map;

import net.dalvavo.dd.dc.Bounds;
import net.dalvavo.dd.di.DiagramElement;
import net.dalvavo.dd.di.Shape;

import org.eclipse.emf.ecore.util.EcoreUtil;

/**
 * Computes the absolute bounds of diagram elements once, and hands out copies, so that callers
 * may change what they get.
 */
public class BoundsCache {
	private final Map<DiagramElement, Bounds> bounds = new HashMap<>();

	/**
	 * @return a copy of the element's absolute bounds, or {@code null} if it has none
	 */
	public Bounds getBounds(DiagramElement element) {
		Bounds cached = bounds.computeIfAbsent(element, this::computeBounds);
		return cached == null ? null : EcoreUtil.copy(cached);
	}

	protected Bounds computeBounds(DiagramElement element) {
		return element instanceof Shape shape ? shape.getBounds() : null;
	}
}
