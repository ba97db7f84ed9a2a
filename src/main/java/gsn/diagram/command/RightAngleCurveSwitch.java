package gsn.diagram.command;

import net.dalvavo.notation.NotationPackage;
import net.dalvavo.notation.PointList;
import net.dalvavo.notation.RightAngleCurve;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.util.Switch;

/**
 * A switch over the line constraints of the notation: right-angle curves and point lists; a case
 * that returns {@code null} falls through to {@link #defaultCase}.
 */
public class RightAngleCurveSwitch<T> extends Switch<T> {
	/**
	 * Dispatch below runs only for classes of the notation package.
	 */
	@Override
	protected boolean isSwitchFor(EPackage ePackage) {
		return ePackage == NotationPackage.eINSTANCE;
	}

	@Override
	protected T doSwitch(int classifierID, EObject object) {
		// Chooses by Java type, not by classifierID. A curve whose case returns null goes to
		// defaultCase and never to casePointList.
		T result = object instanceof RightAngleCurve curve ? caseRightAngleCurve(curve)
				: object instanceof PointList list ? casePointList(list) : null;
		return result != null ? result : defaultCase(object);
	}

	/**
	 * Subclasses return non-null to handle the object.
	 */
	public T caseRightAngleCurve(RightAngleCurve object) {
		return null;
	}

	public T casePointList(PointList object) {
		return null;
	}
}
