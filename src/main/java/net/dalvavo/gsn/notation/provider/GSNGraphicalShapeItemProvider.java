/*
 * Provides the editing behaviour of GSN graphical shapes, on top of the generic shape item
 * provider. It adds a model element property and lets decorator shapes be created as owned
 * children. It labels each shape with its type and visibility flag, and refreshes viewers for one
 * extra feature. Resources come from the GSN notation edit plugin.
 */
package net.dalvavo.gsn.notation.provider;

import net.dalvavo.dd.di.DIPackage;
import java.util.Collection;
import java.util.List;

import net.dalvavo.gsn.notation.GSNGraphicalShape;
import net.dalvavo.gsn.notation.GSNNotationFactory;
import net.dalvavo.gsn.notation.GSNNotationPackage;
import net.dalvavo.notation.provider.ShapeItemProvider;

import org.eclipse.emf.common.notify.AdapterFactory;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.util.ResourceLocator;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.edit.provider.ComposeableAdapterFactory;
import org.eclipse.emf.edit.provider.IItemPropertyDescriptor;
import org.eclipse.emf.edit.provider.ViewerNotification;

public class GSNGraphicalShapeItemProvider
    extends ShapeItemProvider
{
    public GSNGraphicalShapeItemProvider(AdapterFactory adapterFactory) {
        super(adapterFactory);
    }

    @Override
    public List<IItemPropertyDescriptor> getPropertyDescriptors(Object object) {
        // Built once and cached; the superclass descriptors come first, then the single model
        // element descriptor.
        if (itemPropertyDescriptors == null) {
            super.getPropertyDescriptors(object);

            addGSNModelElementPropertyDescriptor(object);
        }
        return itemPropertyDescriptors;
    }

    protected void addGSNModelElementPropertyDescriptor(Object object) {
        // The descriptor is settable, single-line, with sorted choices and no static image,
        // category or filter flags.
        itemPropertyDescriptors.add(createItemPropertyDescriptor
                 (((ComposeableAdapterFactory)adapterFactory).getRootAdapterFactory(),
                  getResourceLocator(),
                  getString("_UI_GSNDiagramElement_GSNModelElement_feature"),
                  getString("_UI_PropertyDescriptor_description", "_UI_GSNDiagramElement_GSNModelElement_feature", "_UI_GSNDiagramElement_type"),
                  DIPackage.Literals.DIAGRAM_ELEMENT__MODEL_ELEMENT,
                 true,
                 false,
                 true,
                 null,
                 null,
                 null));
    }

    @Override
    public Collection<? extends EStructuralFeature> getChildrenFeatures(Object object) {
        // Owned elements are appended once after the base child features, so decorator shapes show
        // as children of the shape.
        if (childrenFeatures == null) {
            super.getChildrenFeatures(object);
            childrenFeatures.add(GSNNotationPackage.Literals.GSN_DIAGRAM_ELEMENT__OWNED_ELEMENTS);
        }
        return childrenFeatures;
    }

    @Override
    protected EStructuralFeature getChildFeature(Object object, Object child) {
        return super.getChildFeature(object, child);
    }

    @Override
    public Object getImage(Object object) {
        // Defers to the superclass image, unlike the edge provider, which loads its own icon.
        return super.getImage(object);
    }

    @Override
    protected boolean shouldComposeCreationImage() {
        return true;
    }

    @Override
    public String getText(Object object) {
        // The label is the shape type text, a space and the visibility flag, e.g. the type text
        // followed by " false" for a hidden shape.
        boolean visible = ((GSNGraphicalShape)object).isVisible();
        return getString("_UI_GSNGraphicalShape_type") + " " + visible;
    }

    @Override
    public void notifyChanged(Notification notification) {
        updateChildren(notification);

        // Feature ID 14, resolved against GSNGraphicalShape, fires a content refresh without a
        // label update and returns early. Every other feature goes to the superclass.
        switch (notification.getFeatureID(GSNGraphicalShape.class)) {
            case 14:
                fireNotifyChanged(new ViewerNotification(notification, notification.getNotifier(), true, false));
                return;
        }
        super.notifyChanged(notification);
    }

    @Override
    protected void collectNewChildDescriptors(Collection<Object> newChildDescriptors, Object object) {
        super.collectNewChildDescriptors(newChildDescriptors, object);

        // The same nine decorator kinds as for edges are offered as new owned children, after any
        // the superclass offers.
        newChildDescriptors.add
            (createChildParameter
                (GSNNotationPackage.Literals.GSN_DIAGRAM_ELEMENT__OWNED_ELEMENTS,
                 GSNNotationFactory.eINSTANCE.createUndevelopedDecorator()));

        newChildDescriptors.add
            (createChildParameter
                (GSNNotationPackage.Literals.GSN_DIAGRAM_ELEMENT__OWNED_ELEMENTS,
                 GSNNotationFactory.eINSTANCE.createUninstantiatedDecorator()));

        newChildDescriptors.add
            (createChildParameter
                (GSNNotationPackage.Literals.GSN_DIAGRAM_ELEMENT__OWNED_ELEMENTS,
                 GSNNotationFactory.eINSTANCE.createUndevelopedAndUninstantiatedDecorator()));

        newChildDescriptors.add
            (createChildParameter
                (GSNNotationPackage.Literals.GSN_DIAGRAM_ELEMENT__OWNED_ELEMENTS,
                 GSNNotationFactory.eINSTANCE.createAwayDecorator()));

        newChildDescriptors.add
            (createChildParameter
                (GSNNotationPackage.Literals.GSN_DIAGRAM_ELEMENT__OWNED_ELEMENTS,
                 GSNNotationFactory.eINSTANCE.createMultiplicityDecorator()));

        newChildDescriptors.add
            (createChildParameter
                (GSNNotationPackage.Literals.GSN_DIAGRAM_ELEMENT__OWNED_ELEMENTS,
                 GSNNotationFactory.eINSTANCE.createOptionalityDecorator()));

        newChildDescriptors.add
            (createChildParameter
                (GSNNotationPackage.Literals.GSN_DIAGRAM_ELEMENT__OWNED_ELEMENTS,
                 GSNNotationFactory.eINSTANCE.createChoiceDecorator()));

        newChildDescriptors.add
            (createChildParameter
                (GSNNotationPackage.Literals.GSN_DIAGRAM_ELEMENT__OWNED_ELEMENTS,
                 GSNNotationFactory.eINSTANCE.createPublicDecorator()));

        newChildDescriptors.add
            (createChildParameter
                (GSNNotationPackage.Literals.GSN_DIAGRAM_ELEMENT__OWNED_ELEMENTS,
                 GSNNotationFactory.eINSTANCE.createContractDecorator()));
    }

    @Override
    public ResourceLocator getResourceLocator() {
        // Strings and images come from the GSN notation edit plugin, not the base notation plugin.
        return GSNNotationEditPlugin.INSTANCE;
    }

}
