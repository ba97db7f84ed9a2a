package net.dalvavo.gsn.notation.provider;

import gsn.diagram.command.StreamUtil;
import gsn.diagram.command.CommandContext;
import common.ModelCommands;
import gsn.diagram.command.BoundsCache;
import gsn.diagram.command.GraphUtil;
import common.FeatureCommandWrapper;
import common.ClipboardSupport;
import common.ModelPasteSupport;
import common.DiagramPasteSupport;
import gsn.diagram.command.GSNNotationLoader;
import gsn.diagram.command.InitializeDiagramElementCommand;
import common.DiagramValueWrapper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import net.dalvavo.dd.dc.Bounds;
import net.dalvavo.dd.di.DIPackage;
import net.dalvavo.dd.di.Diagram;
import net.dalvavo.dd.di.DiagramElement;
import net.dalvavo.emf.common.ecore.EcoreHelper;
import net.dalvavo.emf.edit.ClippedFragment;
import net.dalvavo.gsn.model.ArgumentationElement;
import net.dalvavo.gsn.model.GSNElement;
import net.dalvavo.gsn.model.GSNPackage;
import net.dalvavo.gsn.model.provider.ModelElementPropertyDescriptor;
import net.dalvavo.gsn.notation.GSNDiagram;
import net.dalvavo.gsn.notation.GSNDiagramElement;
import net.dalvavo.gsn.notation.GSNNotationFactory;
import net.dalvavo.gsn.notation.GSNNotationPackage;
import net.dalvavo.notation.NotationFactory;
import net.dalvavo.notation.NotationPackage;
import net.dalvavo.notation.provider.DiagramItemProvider;

import org.eclipse.emf.common.command.Command;
import org.eclipse.emf.common.command.CompoundCommand;
import org.eclipse.emf.common.command.IdentityCommand;
import org.eclipse.emf.common.command.UnexecutableCommand;
import org.eclipse.emf.common.notify.AdapterFactory;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.util.ResourceLocator;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.edit.command.CommandParameter;
import org.eclipse.emf.edit.domain.EditingDomain;
import org.eclipse.emf.edit.provider.ComposeableAdapterFactory;
import org.eclipse.emf.edit.provider.IItemPropertyDescriptor;
import org.eclipse.emf.edit.provider.ViewerNotification;
import org.eclipse.uml2.common.edit.command.SubsetSupersetReplaceCommand;
import org.eclipse.uml2.common.edit.command.SubsetSupersetSetCommand;
import org.eclipse.uml2.common.edit.command.SupersetRemoveCommand;

/**
 * This is the item provider adapter for a {@link net.dalvavo.gsn.notation.GSNDiagram} object.
 * <!-- begin-user-doc -->
 * <!-- end-user-doc -->
 * @generated
 */
public class GSNDiagramItemProvider extends DiagramItemProvider {
    /**
     * This constructs an instance from a factory and a notifier.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     */
    public GSNDiagramItemProvider(AdapterFactory adapterFactory) {
		super(adapterFactory);
	}

	/**
     * This returns the property descriptors for the adapted class.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated NOT
     */
    @Override
    public List<IItemPropertyDescriptor> getPropertyDescriptors(Object object) {
        if (itemPropertyDescriptors == null) {
            super.getPropertyDescriptors(object);

            addReferenceStyleDescriptor(object);
            addGSNModelElementDescriptor(object);
            addOwnerDescriptor(object);
            itemPropertyDescriptors.add(new ModelElementPropertyDescriptor(getAdapterFactory()));
        }
        return itemPropertyDescriptors;
    }
    
    /**
     * This adds a property descriptor for the Reference Style feature.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     */
    protected void addReferenceStyleDescriptor(Object object) {
        itemPropertyDescriptors.add
            (createItemPropertyDescriptor
                (((ComposeableAdapterFactory)adapterFactory).getRootAdapterFactory(),
                 getResourceLocator(),
                 getString("_UI_DiagramElement_referenceStyle_feature"),
                 getString("_UI_PropertyDescriptor_description", "_UI_DiagramElement_referenceStyle_feature", "_UI_DiagramElement_type"),
                 NotationPackage.Literals.DIAGRAM_ELEMENT__REFERENCE_STYLE,
                 true,
                 false,
                 true,
                 null,
                 null,
                 null));
    }

    /**
     * This adds a property descriptor for the GSN Model Element feature.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     */
    protected void addGSNModelElementDescriptor(Object object) {
        itemPropertyDescriptors.add
            (createItemPropertyDescriptor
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

    /**
     * This adds a property descriptor for the Owner feature.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     */
    protected void addOwnerDescriptor(Object object) {
        itemPropertyDescriptors.add
            (createItemPropertyDescriptor
                (((ComposeableAdapterFactory)adapterFactory).getRootAdapterFactory(),
                 getResourceLocator(),
                 getString("_UI_GSNDiagram_owner_feature"),
                 getString("_UI_PropertyDescriptor_description", "_UI_GSNDiagram_owner_feature", "_UI_GSNDiagram_type"),
                 GSNNotationPackage.Literals.GSN_DIAGRAM__OWNER,
                 true,
                 false,
                 true,
                 null,
                 null,
                 null));
    }

    /**
     * This specifies how to implement {@link #getChildren} and is used to deduce an appropriate feature for an
     * {@link org.eclipse.emf.edit.command.AddCommand}, {@link org.eclipse.emf.edit.command.RemoveCommand} or
     * {@link org.eclipse.emf.edit.command.MoveCommand} in {@link #createCommand}.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     */
    @Override
    public Collection<? extends EStructuralFeature> getChildrenFeatures(Object object) {
        if (childrenFeatures == null) {
            super.getChildrenFeatures(object);
            childrenFeatures.add(GSNNotationPackage.Literals.GSN_DIAGRAM_ELEMENT__OWNED_ELEMENTS);
        }
        return childrenFeatures;
    }

    /**
     * {@inheritDoc}
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     */
    @Override
    protected EStructuralFeature getChildFeature(Object object, Object child) {
        return super.getChildFeature(object, child);
    }

    /**
     * This returns GSNDiagram.gif.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     */
    public Object getImage(Object object) {
        return overlayImage(object, 
            getResourceLocator().getImage("full/obj16/GSNDiagram"));
    }

    /**
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     */
    protected boolean shouldComposeCreationImage() {
        return true;
    }

    /**
     * This returns the label text for the adapted class.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     */
    public String getText(Object object) {
        String label = ((GSNDiagram)object).getName();
        return 
            label == null || label.length() == 0 ?
            getString("_UI_GSNDiagram_type") :
                getString("_UI_GSNDiagram_type") + " " + label;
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

        switch (notification.getFeatureID(GSNDiagram.class)) {
            case 13:
                fireNotifyChanged(new ViewerNotification(notification, notification.getNotifier(), true, false));
                return;
        }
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

        newChildDescriptors.add
            (createChildParameter
                (GSNNotationPackage.Literals.GSN_DIAGRAM_ELEMENT__OWNED_ELEMENTS,
                 GSNNotationFactory.eINSTANCE.createGoalShape()));

        newChildDescriptors.add
            (createChildParameter
                (GSNNotationPackage.Literals.GSN_DIAGRAM_ELEMENT__OWNED_ELEMENTS,
                 GSNNotationFactory.eINSTANCE.createStrategyShape()));

        newChildDescriptors.add
            (createChildParameter
                (GSNNotationPackage.Literals.GSN_DIAGRAM_ELEMENT__OWNED_ELEMENTS,
                 GSNNotationFactory.eINSTANCE.createSolutionShape()));

        newChildDescriptors.add
            (createChildParameter
                (GSNNotationPackage.Literals.GSN_DIAGRAM_ELEMENT__OWNED_ELEMENTS,
                 GSNNotationFactory.eINSTANCE.createContextShape()));

        newChildDescriptors.add
            (createChildParameter
                (GSNNotationPackage.Literals.GSN_DIAGRAM_ELEMENT__OWNED_ELEMENTS,
                 GSNNotationFactory.eINSTANCE.createAssumptionShape()));

        newChildDescriptors.add
            (createChildParameter
                (GSNNotationPackage.Literals.GSN_DIAGRAM_ELEMENT__OWNED_ELEMENTS,
                 GSNNotationFactory.eINSTANCE.createJustificationShape()));

        newChildDescriptors.add
            (createChildParameter
                (GSNNotationPackage.Literals.GSN_DIAGRAM_ELEMENT__OWNED_ELEMENTS,
                 GSNNotationFactory.eINSTANCE.createAwayGoalShape()));

        newChildDescriptors.add
            (createChildParameter
                (GSNNotationPackage.Literals.GSN_DIAGRAM_ELEMENT__OWNED_ELEMENTS,
                 GSNNotationFactory.eINSTANCE.createSupportedByEdge()));

        newChildDescriptors.add
            (createChildParameter
                (GSNNotationPackage.Literals.GSN_DIAGRAM_ELEMENT__OWNED_ELEMENTS,
                 GSNNotationFactory.eINSTANCE.createInContextOfEdge()));
    }

    /**
     * Return the resource locator for this item provider's resources.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     */
    public ResourceLocator getResourceLocator() {
        return GSNNotationEditPlugin.INSTANCE;
    }

    /**
     * {@inheritDoc}
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated NOT
     */
    @Override
    protected Command createRemoveCommand(EditingDomain domain, EObject owner, EStructuralFeature feature,
            Collection<?> collection) {
        if (feature == NotationPackage.Literals.DIAGRAM_ELEMENT__REFERENCE_STYLE)
            return new SupersetRemoveCommand(domain, owner, feature, 
                new EStructuralFeature [] { DIPackage.Literals.DIAGRAM_ELEMENT__SHARED_STYLE},
                (Collection<EObject>) collection);
        return super.createRemoveCommand(domain, owner, feature, collection);
    }

    /**
     * {@inheritDoc}
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated NOT
     */
    @Override
    protected Command createReplaceCommand(EditingDomain domain, EObject owner, EStructuralFeature feature,
            Object value, Collection<?> collection) {
        if (feature == NotationPackage.Literals.DIAGRAM_ELEMENT__REFERENCE_STYLE)
            return new SubsetSupersetReplaceCommand(domain, owner, feature, null, 
                new EStructuralFeature [] { DIPackage.Literals.DIAGRAM_ELEMENT__SHARED_STYLE},
                value, (Collection<EObject>) collection);
        return super.createReplaceCommand(domain, owner, feature, value, collection);
    }

    /**
     * {@inheritDoc}
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated NOT
     */
    @Override
    protected Command createSetCommand(EditingDomain domain, EObject owner, EStructuralFeature feature, Object value) {
        if (feature == DIPackage.Literals.DIAGRAM_ELEMENT__SHARED_STYLE)
            return new SubsetSupersetSetCommand(domain, owner, feature, 
                new EStructuralFeature [] { NotationPackage.Literals.DIAGRAM_ELEMENT__REFERENCE_STYLE }, null, value);
        else if (feature == NotationPackage.Literals.DIAGRAM_ELEMENT__REFERENCE_STYLE)
            return new SubsetSupersetSetCommand(domain, owner, feature, null, 
                new EStructuralFeature [] { DIPackage.Literals.DIAGRAM_ELEMENT__SHARED_STYLE},
                value);
        return super.createSetCommand(domain, owner, feature, value);
    }

    /****************************************
     * Added methods start                  *
     ****************************************/

    /**
     * Returns the name of the given diagram.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated NOT
     */
    public String getDiagramName(Object diagram) {
        return ((Diagram) diagram).getName();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected Command createFeatureCommand(EditingDomain domain, EObject owner, EStructuralFeature feature) {
    	Command result = super.createFeatureCommand(domain, owner, feature);
    	
    	if (feature == DIPackage.Literals.DIAGRAM_ELEMENT__MODEL_ELEMENT) {
    		result = new FeatureCommandWrapper(result);
    	}
    	
    	return result;
    }

    /**
     * {@inheritDoc}
     */
    @Override
	protected Command createCreateChildCommand(EditingDomain domain, EObject owner,
			EStructuralFeature feature, Object value, int index, Collection<?> collection) {
		Command result = super.createCreateChildCommand(domain, owner, feature, value, index, collection);
		
		if (feature == GSNNotationPackage.Literals.GSN_DIAGRAM_ELEMENT__OWNED_ELEMENTS) {
			result = new InitializeDiagramElementCommand(domain, owner, value, index).chain(result);
		}
		
		return result;
	}

    /**
     * Supports pasting GSN diagram elements with their related model elements.
     */
    @Override
    protected Command createPasteCommand(Object value, EditingDomain domain, CommandParameter parameter) {
    	Diagram diagram = (Diagram) value;

    	Object owner = getPasteOwner(parameter);
    	Collection<?> pasted = parameter.getCollection();
    	
        ClippedFragment clip = ClipboardSupport.getClippedFragment(pasted);
        if ((clip != null) && !canPasteInto(clip, diagram)) {
        	return UnexecutableCommand.INSTANCE;
        }

        Command canonicalCommand = super.createPasteCommand(value, domain, parameter);
        if (!canonicalCommand.canExecute()) {
        	canonicalCommand.dispose();
        	
        	// Fall back to pasting into the single paste target, if there is exactly one.
        	Collection<?> targets = CommandContext.getPasteTargets(owner);

        	if (targets.size() == 1) {
        		canonicalCommand = DiagramPasteSupport.createPasteCommand(domain, owner,
        				(EObject) targets.iterator().next(), null, pasted);
            } else {
        		return UnexecutableCommand.INSTANCE; 
            }
        }
        
        // Pasted GSN diagram elements also need their GSN elements pasted.
        List<GSNDiagramElement> pastedDiagramElements = pasted.stream()
        		.filter(GSNDiagramElement.class::isInstance)
        		.map(GSNDiagramElement.class::cast)
        		.collect(Collectors.toList());
        
        if (pastedDiagramElements.isEmpty()) {
        	return canonicalCommand;
        }
        
    	List<GSNElement> gsnElements = pastedDiagramElements.stream()
    			.map(gsnDiagramElement -> GraphUtil.getModelElement(gsnDiagramElement, GSNElement.class))
    			.filter(Objects::nonNull)
    			.distinct()
    			.collect(Collectors.toList());
    	List<EObject> modelElements = new ArrayList<EObject>(gsnElements);
    	StreamUtil.ofType(gsnElements, ArgumentationElement.class)
    			.map(ArgumentationElement::getAssuranceClaimPoint)
    			.filter(Objects::nonNull)
    			.distinct()
    			.forEach(modelElements::add);
    	
    	CompoundCommand modelPasteCommand = ModelPasteSupport.createPasteCommand(domain, modelElements);
    	modelPasteCommand.append(IdentityCommand.INSTANCE);
    	
    	return createPasteElementsCommand(domain, owner, diagram, null, pastedDiagramElements)
    			.chain(canonicalCommand)
    			.chain(modelPasteCommand);
    }

    public Object createAdapterCommand(Object domain, Object owner, Object feature) {
    	return new DiagramValueWrapper(this.getRootAdapterFactory(),
    			owner, feature, domain);
    }

	public Object createDropLocation(EditingDomain domain, Object value, Object target, Collection<?> collection) {
		net.dalvavo.golf.geom2D.Point2D dropLocation = getDropPoint(value, collection);
		
		if (dropLocation != null) {
			Bounds bounds = new BoundsCache().getUnionBounds(collection);

			return (bounds == null) ?
					NotationFactory.eINSTANCE.createVector(dropLocation.x, dropLocation.y) :
						NotationFactory.eINSTANCE.createVector(
							dropLocation.x - bounds.getX(),
							dropLocation.y - bounds.getY());
		}

		return null;
	}

	/****************************************
     * Added methods end                    *
     ****************************************/

	/**
     * {@inheritDoc}
     */
	@Override
	protected Command createAddElementCommand(EditingDomain domain, Object value, EObject object, EStructuralFeature feature, Object element, int index) {
		Command result = super.createAddElementCommand(domain, value, object, feature, element, index);
		
    	GSNDiagram diagram = (GSNDiagram) object;
    	
    	if (element instanceof DiagramElement) {
    		ArgumentationElement gsnElement = GraphUtil.getModelElement((DiagramElement) element, ArgumentationElement.class);
    		net.dalvavo.gsn.model.Module gsnModule = EcoreHelper.getAncestor(net.dalvavo.gsn.model.Module.class, diagram.getOwner());
    		
    		if ((gsnElement != null) && (gsnModule != null) && !gsnModule.getElements().contains(gsnElement)) {
    			result = result.chain(ModelCommands.createAddCommand(domain, gsnModule, GSNPackage.Literals.MODULE__ELEMENTS, gsnElement));
    		}
    	}
    	
    	return result;
	}

	/**
     * {@inheritDoc}
	 */
	@Override
	protected boolean canAddValue(EObject owner, EStructuralFeature feature, Object element) {
		return (element instanceof net.dalvavo.gsn.model.Module) && super.canAddValue(owner, feature, element);
	}

	/**
	 * Creates the command that loads the given diagram.
	 */
	protected Command createDiagramCommand(EditingDomain domain, EObject owner, Diagram value) {
		return new GSNNotationLoader(domain, owner, value);
	}
}
