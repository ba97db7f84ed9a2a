package net.dalvavo.gsn.notation.provider;

import com.google.common.collect.Iterators;
import gsn.diagram.command.BoundsCache;
import gsn.diagram.command.GsnElementSwitch;
import common.IItemStyleProvider;
import common.IItemTextProvider;
import gsn.diagram.command.LabelTextCommand;
import common.ShapeCommands;
import gsn.diagram.command.ShapeUtil;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.regex.Pattern;

import net.dalvavo.dd.dc.Dimension;
import net.dalvavo.dd.di.DiagramElement;
import net.dalvavo.gsn.model.AssuranceClaimPoint;
import net.dalvavo.gsn.model.Comment;
import net.dalvavo.gsn.model.GSNElement;
import net.dalvavo.gsn.model.GSNPackage;
import net.dalvavo.gsn.notation.GSNDiagramElement;
import net.dalvavo.gsn.notation.GSNLabel;
import net.dalvavo.gsn.notation.GSNNotationPackage;
import net.dalvavo.gsn.notation.GSNShape;

import org.eclipse.emf.common.command.Command;
import org.eclipse.emf.common.notify.AdapterFactory;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.edit.domain.EditingDomain;
import org.eclipse.emf.edit.provider.ComposeableAdapterFactory;
import org.eclipse.emf.edit.provider.IItemPropertyDescriptor;
import org.eclipse.emf.edit.provider.ItemPropertyDescriptor;
import org.eclipse.emf.edit.provider.ViewerNotification;

/**
 * This is the item provider adapter for a {@link net.dalvavo.gsn.notation.GSNLabel} object.
 * <!-- begin-user-doc -->
 * <!-- end-user-doc -->
 * @generated
 */
public class GSNLabelItemProvider extends GSNShapeItemProvider {
	/**
	 * This constructs an instance from a factory and a notifier.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public GSNLabelItemProvider(AdapterFactory adapterFactory) {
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
			addTextPropertyDescriptor(object);
		}
		return itemPropertyDescriptors;
	}

	/**
	 * This adds a property descriptor for the Text feature.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	protected void addTextPropertyDescriptor(Object object) {
		itemPropertyDescriptors.add(createItemPropertyDescriptor(((ComposeableAdapterFactory)adapterFactory).getRootAdapterFactory(),
				getResourceLocator(), getString("_UI_GSNLabel_text_feature"),
				getString("_UI_PropertyDescriptor_description",
						"_UI_GSNLabel_text_feature",
						"_UI_GSNLabel_type"),
				GSNNotationPackage.Literals.GSN_LABEL__TEXT, true, false, false, ItemPropertyDescriptor.GENERIC_VALUE_IMAGE, null,
				null));
	}

	/**
	 * This returns the GSNLabel image.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public Object getImage(Object object) {
		return overlayImage(object, getResourceLocator().getImage("full/obj16/GSNLabel"));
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
        String label = ((GSNLabel)object).getText();
        return label == null || label.length() == 0 ?
			getString("_UI_GSNLabel_type") :
			getString("_UI_GSNLabel_type") + " " + label;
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

		switch (notification.getFeatureID(GSNLabel.class)) {
			case 14: // text feature
				fireNotifyChanged(new ViewerNotification(notification, notification.getNotifier(), false, true));
				return;
			default:
				super.notifyChanged(notification);
		}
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

	public Collection<?> getChildReferences(Object object) {
		return ShapeUtil.CHILD_REFERENCES;
	}

	@Override
	public Object getPropertyValue(Object object, Object propertyId) {
		if (propertyId instanceof IItemTextProvider.Property) {
			switch ((IItemTextProvider.Property) propertyId) {
				case TEXT:
					return ((GSNLabel) object).getText();
				case MULTI_LINE:
					return getPropertyDescriptor(object, getTextFeature()).isMultiLine(object);
			default:
			}
		}
		return super.getPropertyValue(object, propertyId);
	}

	@Override
	public Dimension getPreferredSize(Object element, BoundsCache cache) {
		return cache.getDimension(getMeasuredElement(element, cache));
	}

	protected EStructuralFeature getTextFeature() {
		return GSNNotationPackage.Literals.GSN_LABEL__TEXT;
	}

	@Override
	public IItemPropertyDescriptor getPropertyDescriptor(Object object, Object propertyId) {
		EStructuralFeature textFeature = getTextFeature();
		if (textFeature == propertyId || Objects.equals(textFeature.getName(), propertyId)) {
			Iterator<GSNElement> elements = Iterators.filter(((GSNLabel) object).getModelElement().iterator(), GSNElement.class);
			if (elements.hasNext()) {
				GSNElement element = elements.next();
				IItemPropertyDescriptor descriptor = new GsnElementSwitch<IItemPropertyDescriptor>() {

					@Override
					public IItemPropertyDescriptor caseAssuranceClaimPoint(AssuranceClaimPoint object) {
						return getElementPropertyDescriptor(object, GSNPackage.Literals.GSN_ELEMENT__IDENTIFIER);
					}

					@Override
					public IItemPropertyDescriptor caseComment(Comment object) {
						return getElementPropertyDescriptor(object, GSNPackage.Literals.COMMENT__CONTENT);
					}
				}.doSwitch(element);
				if (descriptor != null) {
					return descriptor;
				}
			}
		}
		return super.getPropertyDescriptor(object, propertyId);
	}

	/*
	 * Style changes on a label inside a shape are applied to the owning shape.
	 */
	@Override
	protected Command createFeatureCommand(EditingDomain domain, Object context, EObject object,
			Object feature, Object value) {
		GSNDiagramElement diagramElement = ((GSNLabel) object).getOwningElement();
		if (diagramElement instanceof GSNShape && feature instanceof IItemStyleProvider.StyleKey) {
			switch ((IItemStyleProvider.StyleKey) feature) {
				case FILL_COLOR:
				case LINE_COLOR:
				case FONT_COLOR:
				case FONT:
					return ShapeCommands.createSetCommand(domain, context, diagramElement, feature, value);
			default:
			}
		}
		return super.createFeatureCommand(domain, context, object, feature, value);
	}

	@Override
	protected boolean removeLabelFromSet(EditingDomain domain, Object object, Set<Object> selection) {
		boolean result = selection.remove(object);
		return super.removeLabelFromSet(domain, object, selection) || result;
	}

	protected boolean replaceLabelWithShape(EditingDomain domain, Object object, Set<Object> selection) {
		if (object instanceof GSNLabel) {
			DiagramElement shape = ((GSNLabel) object).getOwningElement();
			if (shape instanceof GSNShape) {
				selection.remove(object);
				selection.add(shape);
				return true;
			}
		}
		return false;
	}

	@Override
	protected boolean addShapeIfLabelSelected(EditingDomain domain, Object object, Set<Object> selection) {
		GSNLabel label = (GSNLabel)object;
		boolean result = false;
		DiagramElement shape = label.getOwningElement();
		if (shape instanceof GSNShape && selection.contains(label)) {
			result |= selection.add(shape);
		}
		return super.addShapeIfLabelSelected(domain, object, selection) || result;
	}

	@Override
	protected Command createRemoveCommand(EditingDomain domain, EObject owner) {
		return new LabelTextCommand(domain, (GSNLabel) owner);
	}

	/*
	 * Labels never match a search pattern.
	 */
	@Override
	public boolean matchesText(Object object, Pattern pattern) {
		return false;
	}

	protected Command createFillColorCommand(EditingDomain domain, Object context, EObject object, Object value) {
		return ShapeCommands.createSetCommand(domain, context, ((DiagramElement) object).getOwningElement(),
				IItemStyleProvider.StyleKey.FILL_COLOR, value);
	}

	protected Command createFontColorCommand(EditingDomain domain, Object context, EObject object, Object value) {
		return ShapeCommands.createSetCommand(domain, context, ((DiagramElement) object).getOwningElement(),
				IItemStyleProvider.StyleKey.FONT_COLOR, value);
	}
}
