package net.dalvavo.gsn.notation.provider;

import common.ISharedItemProvider;
import gsn.diagram.command.BoundsCache;

import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import net.dalvavo.dd.di.DiagramElement;
import net.dalvavo.gsn.notation.GSNDecoratorShape;
import net.dalvavo.gsn.notation.GSNDiagramElement;
import net.dalvavo.gsn.notation.GSNNotationPackage;
import net.dalvavo.gsn.notation.GSNSharedGroup;

import org.eclipse.emf.common.notify.AdapterFactory;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.edit.domain.EditingDomain;
import org.eclipse.emf.edit.provider.IItemPropertyDescriptor;

/**
 * This is the item provider adapter for a {@link net.dalvavo.gsn.notation.GSNDecoratorShape} object.
 * <!-- begin-user-doc -->
 * <!-- end-user-doc -->
 * @generated
 */
public class GSNDecoratorShapeItemProvider
	extends GSNShapeItemProvider {
	/**
	 * This constructs an instance from a factory and a notifier.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public GSNDecoratorShapeItemProvider(AdapterFactory adapterFactory) {
		super(adapterFactory);
	}

	/**
	 * This returns the property descriptors for the adapted class.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public List<IItemPropertyDescriptor> getPropertyDescriptors(Object object) {
		if (itemPropertyDescriptors == null) {
			super.getPropertyDescriptors(object);

			}
		return itemPropertyDescriptors;
	}

	/**
	 * This returns GSNDecoratorShape.gif.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public Object getImage(Object object) {
		return overlayImage(object, getResourceLocator().getImage("full/obj16/GSNDecoratorShape"));
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	protected boolean shouldComposeCreationImage() {
		return true;
	}

	/**
	 * This returns the label text for the adapted class.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public String getText(Object object) {
		GSNDecoratorShape gsnDecoratorShape = (GSNDecoratorShape)object;
		return getString("_UI_GSNDecoratorShape_type") + " " + gsnDecoratorShape.isVisible();
	}

	/**
	 * This handles model notifications by calling {@link #updateChildren} to update any cached
	 * children and by creating a viewer notification, which it passes to {@link #fireNotifyChanged}.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public void notifyChanged(Notification notification) {
		updateChildren(notification);
		super.notifyChanged(notification);
	}

	/**
	 * This adds {@link org.eclipse.emf.edit.command.CommandParameter}s describing the children
	 * that can be created under this object.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	protected void collectNewChildDescriptors(Collection<Object> newChildDescriptors, Object object) {
		super.collectNewChildDescriptors(newChildDescriptors, object);
	}

	/**
	 * Returns a collection holding only the decorator feature.
	 */
	public Collection<?> getDecoratorChildren(Object object) {
		return Collections.singleton(GSNNotationPackage.Literals.GSN_DIAGRAM_ELEMENT__OWNED_ELEMENTS);
	}

	/**
	 * Takes the object out of the given set; true if it was in the set or the base check is true.
	 */
	@Override
	protected boolean checkRemoval(EditingDomain editingDomain, Object object, Set<Object> exclude) {
		boolean found = exclude.remove(object);
		boolean result = super.checkRemoval(editingDomain, object, exclude);
		return result || found;
	}

	/**
	 * Takes the object out of the given set; true if it was in the set or the base check is true.
	 */
	@Override
	protected boolean checkDeletion(EditingDomain editingDomain, Object object, Set<Object> exclude) {
		boolean found = exclude.remove(object);
		boolean result = super.checkDeletion(editingDomain, object, exclude);
		return result || found;
	}

	/**
	 * Also collects the parent shared group of the decorator shape.
	 */
	@Override
	public void collectRelatedObjects(EditingDomain editingDomain, Object object, Collection<Object> result) {
		GSNDiagramElement diagramElement = ((GSNDecoratorShape) object).getOwningElement();
		if (diagramElement instanceof GSNSharedGroup && !result.contains(diagramElement)) {
			// Include the shared group once
			result.add(diagramElement);
		}
		super.collectRelatedObjects(editingDomain, object, result);
	}

	/**
	 * Delegates to the adapter of the shared group resolved for this shape, if any.
	 */
	@Override
	public Object getSharedGroupValue(Object feature, BoundsCache cache) {
		DiagramElement diagramElement = cache.getOwner((GSNDecoratorShape) feature);
		if (diagramElement instanceof GSNSharedGroup) {
    		// Use the adapter that would take care of determine the shared group value
			ISharedItemProvider lookup = (ISharedItemProvider) getRootAdapterFactory().adapt(diagramElement, ISharedItemProvider.class);
			if (lookup != null) {
				return lookup.getSharedGroupValue(diagramElement, cache);
			}
		}
		return super.getSharedGroupValue(feature, cache);
	}
}
