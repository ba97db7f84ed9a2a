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
import net.dalvavo.gsn.notation.GSNContentLabel;
import net.dalvavo.gsn.notation.GSNLabel;

import org.eclipse.emf.common.notify.AdapterFactory;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.edit.provider.ComposeableAdapterFactory;
import org.eclipse.emf.edit.provider.IItemPropertyDescriptor;

/**
 * This is the item provider adapter for a {@link net.dalvavo.gsn.notation.GSNContentLabel} object.
 * <!-- begin-user-doc -->
 * <!-- end-user-doc -->
 * @generated
 */
public class GSNContentLabelItemProvider
	extends GSNLabelItemProvider {
	/**
	 * This constructs an instance from a factory and a notifier.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public GSNContentLabelItemProvider(AdapterFactory adapterFactory) {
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

			addArgumentAssetModelElementPropertyDescriptor(object);
		}
		return itemPropertyDescriptors;
	}

	/**
	 * This adds a property descriptor for the ArgumentAsset Model Element feature.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	protected void addArgumentAssetModelElementPropertyDescriptor(Object object) {
		itemPropertyDescriptors.add
			(createItemPropertyDescriptor
				(((ComposeableAdapterFactory)adapterFactory).getRootAdapterFactory(),
				 getResourceLocator(),
				 getString("_UI_GSNContentLabel_ArgumentAssetModelElement_feature"),
				 getString("_UI_PropertyDescriptor_description", "_UI_GSNContentLabel_ArgumentAssetModelElement_feature", "_UI_GSNContentLabel_type"),
				 DIPackage.Literals.DIAGRAM_ELEMENT__MODEL_ELEMENT,
				 true,
				 false,
				 true,
				 null,
				 null,
				 null));
	}

	/**
	 * This returns GSNContentLabel.gif.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public Object getImage(Object object) {
		return overlayImage(object, getResourceLocator().getImage("full/obj16/GSNContentLabel"));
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
		String text = ((GSNContentLabel)object).getText();
		return text == null || text.length() == 0 ?
			getString("_UI_GSNContentLabel_type") :
			getString("_UI_GSNContentLabel_type") + " " + text;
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
	 * For the text feature of a label whose first model element is an argument asset,
	 * returns the argument asset's property descriptor instead.
	 */
	@Override
	public IItemPropertyDescriptor getPropertyDescriptor(Object object, Object propertyID) {
		EStructuralFeature textFeature = getTextFeature();
		if (textFeature == propertyID || textFeature.getName().equals(propertyID)) {
			// Delegate to the argument asset's property descriptor
			Iterator<GSNElement> iterator = Iterators.filter(((GSNLabel) object).getModelElement().iterator(), GSNElement.class);
			if (iterator.hasNext()) {
				GSNElement gsnElement = iterator.next();
				IItemPropertyDescriptor descriptor = new GsnElementSwitch<IItemPropertyDescriptor>() {
					@Override
					public IItemPropertyDescriptor caseArgumentAsset(ArgumentAsset object) {
						return getElementPropertyDescriptor(object, GSNPackage.Literals.ARGUMENT_ASSET__CONTENT);
					}
				}.doSwitch(gsnElement);
				if (descriptor != null) {
					return descriptor;
				}
			}
		}

		return super.getPropertyDescriptor(object, propertyID);
	}

}
