package common;

import net.dalvavo.gsn.notation.GSNContentLabel;
import net.dalvavo.gsn.notation.GSNDecoratorShape;
import net.dalvavo.gsn.notation.GSNDiagram;
import net.dalvavo.gsn.notation.GSNEdge;
import net.dalvavo.gsn.notation.GSNGraphicalShape;
import net.dalvavo.gsn.notation.GSNIdentifierLabel;
import net.dalvavo.gsn.notation.GSNLabel;
import net.dalvavo.gsn.notation.GSNNotationPackage;
import net.dalvavo.gsn.notation.GSNShape;
import net.dalvavo.gsn.notation.GSNSharedGroup;

import org.eclipse.emf.common.notify.Adapter;
import org.eclipse.emf.common.notify.Notifier;
import org.eclipse.emf.common.notify.impl.AdapterFactoryImpl;
import org.eclipse.emf.ecore.EObject;

/**
 * The adapter factory of the GSN notation model: it creates the adapter of an object of the model
 * by the object's class, the most specific class first, through the methods below, which create
 * nothing here.
 */
public class BaseItemProviderAdapterFactory extends AdapterFactoryImpl {
	/**
	 * @return whether the type is the GSN notation package or an object of it
	 */
	@Override
	public boolean isFactoryForType(Object type) {
		// True for the package itself and for any object whose class belongs to it; any other
		// type, such as a provider interface's Class, gives false.
		return type == GSNNotationPackage.eINSTANCE || type instanceof EObject object && object.eClass().getEPackage() == GSNNotationPackage.eINSTANCE;
	}

	@Override
	protected Adapter createAdapter(Notifier target) {
		// A subtype must be tested before its supertypes, or its provider is never chosen; an
		// object of no listed type gets no adapter. Every getter here returns null, so this
		// factory itself attaches no adapter.
		return target instanceof GSNDiagram ? getDiagramItemProvider()
				: target instanceof GSNEdge ? getEdgeItemProvider()
				: target instanceof GSNSharedGroup ? getSharedGroupItemProvider()
				: target instanceof GSNIdentifierLabel ? getIdentifierLabelItemProvider()
				: target instanceof GSNContentLabel ? getContentLabelItemProvider()
				: target instanceof GSNLabel ? getLabelItemProvider()
				: target instanceof GSNDecoratorShape ? getDecoratorShapeItemProvider()
				: target instanceof GSNGraphicalShape ? getGraphicalShapeItemProvider()
				: target instanceof GSNShape ? getShapeItemProvider()
				: null;
	}

	/** @return the adapter of a {@link GSNEdge} */
	public Adapter getEdgeItemProvider() {
		return null;
	}

	/** @return the adapter of a {@link GSNSharedGroup} */
	public Adapter getSharedGroupItemProvider() {
		return null;
	}

	/** @return the adapter of a {@link GSNDiagram} */
	public Adapter getDiagramItemProvider() {
		return null;
	}

	/** @return the adapter of a {@link GSNShape} */
	public Adapter getShapeItemProvider() {
		return null;
	}

	/** @return the adapter of a {@link GSNLabel} */
	public Adapter getLabelItemProvider() {
		return null;
	}

	/** @return the adapter of a {@link GSNGraphicalShape} */
	public Adapter getGraphicalShapeItemProvider() {
		return null;
	}

	/** @return the adapter of a {@link GSNIdentifierLabel} */
	public Adapter getIdentifierLabelItemProvider() {
		return null;
	}

	/** @return the adapter of a {@link GSNDecoratorShape} */
	public Adapter getDecoratorShapeItemProvider() {
		return null;
	}

	/** @return the adapter of a {@link GSNContentLabel} */
	public Adapter getContentLabelItemProvider() {
		return null;
	}
}
