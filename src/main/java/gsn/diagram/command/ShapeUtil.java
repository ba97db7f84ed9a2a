package gsn.diagram.command;

import java.util.Collection;
import java.util.List;

import net.dalvavo.dd.di.DiagramElement;
import net.dalvavo.gsn.notation.GSNDecoratorShape;
import net.dalvavo.gsn.notation.GSNLabel;
import net.dalvavo.gsn.notation.GSNNotationPackage;
import net.dalvavo.gsn.notation.GSNShape;

import org.eclipse.emf.ecore.EReference;

/**
 * Rules on the shapes of GSN diagrams.
 */
public final class ShapeUtil {
	/** The references that hold the child shapes of a shape. */
	public static final Collection<EReference> CHILD_REFERENCES = List.of(GSNNotationPackage.Literals.GSN_DIAGRAM_ELEMENT__OWNED_ELEMENTS);

	private ShapeUtil() {
	}

	/**
	 * @return whether the element is a hidden shape, which takes no part in the argument's layout
	 *         and structure
	 */
	public static boolean isExcluded(DiagramElement element) {
		// Only GSN shapes can be hidden; edges and other elements are never excluded here.
		return element instanceof GSNShape shape && !shape.isVisible();
	}

	/**
	 * @return whether the shape may not stand for its model element as the end of a new edge:
	 *         labels, decorators and hidden shapes
	 */
	public static boolean isNotReusable(GSNShape shape) {
		// Labels and decorators are never reusable, even when visible, and neither is a hidden
		// shape.
		return shape instanceof GSNLabel || shape instanceof GSNDecoratorShape || isExcluded(shape);
	}
}
