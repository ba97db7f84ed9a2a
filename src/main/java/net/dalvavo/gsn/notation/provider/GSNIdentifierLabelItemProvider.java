package net.dalvavo.gsn.notation.provider;

import com.google.common.collect.Iterators;
import net.dalvavo.dd.di.DIPackage;
import gsn.diagram.command.GsnElementSwitch;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import net.dalvavo.gsn.model.ArgumentAsset;
import net.dalvavo.gsn.model.GSNElement;
import net.dalvavo.gsn.model.GSNPackage;
import net.dalvavo.gsn.notation.GSNIdentifierLabel;
import net.dalvavo.gsn.notation.GSNLabel;

import org.eclipse.emf.common.notify.AdapterFactory;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.edit.provider.ComposeableAdapterFactory;
import org.eclipse.emf.edit.provider.IItemPropertyDescriptor;

/**
 * This is the item provider adapter for a {@link net.dalvavo.gsn.notation.GSNIdentifierLabel} object.
 * <!-- begin-user-doc -->
 * <!-- end-user-doc -->
 * @generated
 */
public class GSNIdentifierLabelItemProvider extends GSNLabelItemProvider {
	/**
	 * This constructs an instance from a factory and a notifier.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public GSNIdentifierLabelItemProvider(AdapterFactory adapterFactory) {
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
			addAssetTypePropertyDescriptor(object);
		}
		return itemPropertyDescriptors;
	}

	/**
	 * This adds a property descriptor for the Argument Asset Model Element feature.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	protected void addAssetTypePropertyDescriptor(Object object) {
		itemPropertyDescriptors.add(createItemPropertyDescriptor(((ComposeableAdapterFactory)adapterFactory).getRootAdapterFactory(),
				getResourceLocator(), getString("_UI_GSNIdentifierLabel_ArgumentAssetModelElement_feature"),
				getString("_UI_PropertyDescriptor_description",
						"_UI_GSNIdentifierLabel_ArgumentAssetModelElement_feature",
						"_UI_GSNIdentifierLabel_type"),
				DIPackage.Literals.DIAGRAM_ELEMENT__MODEL_ELEMENT, true, false, true, null, null,
				null));
	}

	/**
	 * This returns the GSNIdentifierLabel image.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public Object getImage(Object object) {
		return overlayImage(object, getResourceLocator().getImage("full/obj16/GSNIdentifierLabel"));
	}

	/**
	 * {@inheritDoc}
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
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
        String label = ((GSNIdentifierLabel)object).getText();
        return label == null || label.length() == 0 ?
			getString("_UI_GSNIdentifierLabel_type") :
			getString("_UI_GSNIdentifierLabel_type") + " " + label;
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

	@Override
	public IItemPropertyDescriptor getPropertyDescriptor(Object object, Object propertyId) {
		EStructuralFeature textFeature = getTextFeature();
		if (textFeature == propertyId || textFeature.getName().equals(propertyId)) {
			Iterator<GSNElement> elements = Iterators.filter(((GSNLabel) object).getModelElement().iterator(), GSNElement.class);
			if (elements.hasNext()) {
				GSNElement element = elements.next();
				IItemPropertyDescriptor descriptor = new GsnElementSwitch<IItemPropertyDescriptor>() {

					@Override
					public IItemPropertyDescriptor caseArgumentAsset(ArgumentAsset object) {
						return getElementPropertyDescriptor(object, GSNPackage.Literals.GSN_ELEMENT__IDENTIFIER);
					}
				}.doSwitch(element);
				if (descriptor != null) {
					return descriptor;
				}
			}
		}
		return super.getPropertyDescriptor(object, propertyId);
	}

}
