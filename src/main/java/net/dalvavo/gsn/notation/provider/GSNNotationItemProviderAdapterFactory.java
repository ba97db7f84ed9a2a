package net.dalvavo.gsn.notation.provider;

import common.BaseItemProviderAdapterFactory;
import common.IItemCommandProvider;
import common.IItemConnectionProvider;
import common.IItemCopyProvider;
import common.IItemCreationProvider;
import common.IItemDecorationProvider;
import common.IItemDeletionProvider;
import common.IItemDropProvider;
import common.IItemFigureProvider;
import common.IItemLayoutProvider;
import common.IItemResizeProvider;
import common.IItemSearchProvider;
import common.IItemSelectionProvider;
import common.IItemSizeProvider;
import common.IItemStyleProvider;
import common.IItemTextProvider;
import common.ISharedItemProvider;
import common.SharedItemProvider;

import java.util.ArrayList;
import java.util.Collection;

import org.eclipse.emf.common.notify.Adapter;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.Notifier;
import org.eclipse.emf.edit.provider.ChangeNotifier;
import org.eclipse.emf.edit.provider.ComposeableAdapterFactory;
import org.eclipse.emf.edit.provider.ComposedAdapterFactory;
import org.eclipse.emf.edit.provider.IChangeNotifier;
import org.eclipse.emf.edit.provider.IDisposable;
import org.eclipse.emf.edit.provider.IEditingDomainItemProvider;
import org.eclipse.emf.edit.provider.IItemColorProvider;
import org.eclipse.emf.edit.provider.IItemFontProvider;
import org.eclipse.emf.edit.provider.IItemLabelProvider;
import org.eclipse.emf.edit.provider.IItemPropertySource;
import org.eclipse.emf.edit.provider.INotifyChangedListener;
import org.eclipse.emf.edit.provider.IStructuredItemContentProvider;
import org.eclipse.emf.edit.provider.ITreeItemContentProvider;

/**
 * This is the factory that is used to create the adapters needed to display the
 * various model elements.
 * <!-- begin-user-doc -->
 * <!-- end-user-doc -->
 * @generated
 */
public class GSNNotationItemProviderAdapterFactory extends BaseItemProviderAdapterFactory implements ComposeableAdapterFactory, IChangeNotifier, IDisposable {
	/**
	 * This keeps track of the root adapter factory that delegates to this adapter factory.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	protected ComposedAdapterFactory parentAdapterFactory;

	/**
	 * This is used to implement {@link org.eclipse.emf.edit.provider.IChangeNotifier}.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	protected IChangeNotifier changeNotifier = new ChangeNotifier();

	/**
	 * This keeps track of all the supported types checked by {@link #isFactoryForType isFactoryForType}.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	protected Collection<Object> supportedTypes = new ArrayList<Object>();

	/**
	 * This is the shared item provider returned for {@link ISharedItemProvider}.
	 */
	protected SharedItemProvider sharedItemProvider;

	/**
	 * This is the item provider adapter for a {@link net.dalvavo.gsn.notation.GSNEdge} object.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	protected GSNEdgeItemProvider edgeItemProvider;

	/**
	 * This is the item provider adapter for a {@link net.dalvavo.gsn.notation.GSNSharedGroup} object.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	protected GSNSharedGroupItemProvider sharedGroupItemProvider;

	/**
	 * This is the item provider adapter for a {@link net.dalvavo.gsn.notation.GSNDiagram} object.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	protected GSNDiagramItemProvider diagramItemProvider;

	/**
	 * This is the item provider adapter for a {@link net.dalvavo.gsn.notation.GSNShape} object.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	protected GSNShapeItemProvider shapeItemProvider;

	/**
	 * This is the item provider adapter for a {@link net.dalvavo.gsn.notation.GSNLabel} object.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	protected GSNLabelItemProvider labelItemProvider;

	/**
	 * This is the item provider adapter for a {@link net.dalvavo.gsn.notation.GSNGraphicalShape} object.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	protected GSNGraphicalShapeItemProvider graphicalShapeItemProvider;

	/**
	 * This is the item provider adapter for a {@link net.dalvavo.gsn.notation.GSNIdentifierLabel} object.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	protected GSNIdentifierLabelItemProvider identifierLabelItemProvider;

	/**
	 * This is the item provider adapter for a {@link net.dalvavo.gsn.notation.GSNDecoratorShape} object.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	protected GSNDecoratorShapeItemProvider decoratorShapeItemProvider;

	/**
	 * This is the item provider adapter for a {@link net.dalvavo.gsn.notation.GSNContentLabel} object.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	protected GSNContentLabelItemProvider contentLabelItemProvider;

	/**
	 * This constructs an instance.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated NOT
	 */
	public GSNNotationItemProviderAdapterFactory() {
		supportedTypes.add(IEditingDomainItemProvider.class);
		supportedTypes.add(IStructuredItemContentProvider.class);
		supportedTypes.add(ITreeItemContentProvider.class);
		supportedTypes.add(IItemLabelProvider.class);
		supportedTypes.add(IItemPropertySource.class);
		supportedTypes.add(IItemColorProvider.class);
		supportedTypes.add(IItemFontProvider.class);
		supportedTypes.add(IItemFigureProvider.class);
		supportedTypes.add(IItemLayoutProvider.class);
		supportedTypes.add(IItemConnectionProvider.class);
		supportedTypes.add(IItemSelectionProvider.class);
		supportedTypes.add(IItemSearchProvider.class);
		supportedTypes.add(IItemCommandProvider.class);
		supportedTypes.add(ISharedItemProvider.class);
		supportedTypes.add(IItemDeletionProvider.class);
		supportedTypes.add(IItemCopyProvider.class);
		supportedTypes.add(IItemCreationProvider.class);
		supportedTypes.add(IItemDropProvider.class);
		supportedTypes.add(IItemResizeProvider.class);
		supportedTypes.add(IItemTextProvider.class);
		supportedTypes.add(IItemDecorationProvider.class);
		supportedTypes.add(IItemSizeProvider.class);
		supportedTypes.add(IItemStyleProvider.class);

	}

	protected Object getSharedItemProvider() {
		if (sharedItemProvider == null) {
			sharedItemProvider = new SharedItemProvider(this.getRootAdapterFactory());
		}
		return sharedItemProvider;
	}

	@Override
	protected Object resolve(Object abstractClass, Object target) {
		if (target == ISharedItemProvider.class) {
			return getSharedItemProvider();
		}
		return super.resolve(abstractClass, target);
	}

	/**
	 * This creates an adapter for a {@link net.dalvavo.gsn.notation.GSNEdge}.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public Adapter getEdgeItemProvider() {
		if (edgeItemProvider == null) {
			edgeItemProvider = new GSNEdgeItemProvider(this);
		}

		return edgeItemProvider;
	}

	/**
	 * This creates an adapter for a {@link net.dalvavo.gsn.notation.GSNSharedGroup}.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public Adapter getSharedGroupItemProvider() {
		if (sharedGroupItemProvider == null) {
			sharedGroupItemProvider = new GSNSharedGroupItemProvider(this);
		}

		return sharedGroupItemProvider;
	}

	/**
	 * This creates an adapter for a {@link net.dalvavo.gsn.notation.GSNDiagram}.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public Adapter getDiagramItemProvider() {
		if (diagramItemProvider == null) {
			diagramItemProvider = new GSNDiagramItemProvider(this);
		}

		return diagramItemProvider;
	}

	/**
	 * This creates an adapter for a {@link net.dalvavo.gsn.notation.GSNShape}.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public Adapter getShapeItemProvider() {
		if (shapeItemProvider == null) {
			shapeItemProvider = new GSNShapeItemProvider(this);
		}

		return shapeItemProvider;
	}

	/**
	 * This creates an adapter for a {@link net.dalvavo.gsn.notation.GSNLabel}.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public Adapter getLabelItemProvider() {
		if (labelItemProvider == null) {
			labelItemProvider = new GSNLabelItemProvider(this);
		}

		return labelItemProvider;
	}

	/**
	 * This creates an adapter for a {@link net.dalvavo.gsn.notation.GSNGraphicalShape}.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public Adapter getGraphicalShapeItemProvider() {
		if (graphicalShapeItemProvider == null) {
			graphicalShapeItemProvider = new GSNGraphicalShapeItemProvider(this);
		}

		return graphicalShapeItemProvider;
	}

	/**
	 * This creates an adapter for a {@link net.dalvavo.gsn.notation.GSNIdentifierLabel}.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public Adapter getIdentifierLabelItemProvider() {
		if (identifierLabelItemProvider == null) {
			identifierLabelItemProvider = new GSNIdentifierLabelItemProvider(this);
		}

		return identifierLabelItemProvider;
	}

	/**
	 * This creates an adapter for a {@link net.dalvavo.gsn.notation.GSNDecoratorShape}.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public Adapter getDecoratorShapeItemProvider() {
		if (decoratorShapeItemProvider == null) {
			decoratorShapeItemProvider = new GSNDecoratorShapeItemProvider(this);
		}

		return decoratorShapeItemProvider;
	}

	/**
	 * This creates an adapter for a {@link net.dalvavo.gsn.notation.GSNContentLabel}.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public Adapter getContentLabelItemProvider() {
		if (contentLabelItemProvider == null) {
			contentLabelItemProvider = new GSNContentLabelItemProvider(this);
		}

		return contentLabelItemProvider;
	}

	/**
	 * This returns the root adapter factory that contains this factory.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public ComposeableAdapterFactory getRootAdapterFactory() {
		return parentAdapterFactory == null ? this : parentAdapterFactory.getRootAdapterFactory();
	}

	/**
	 * This sets the composed adapter factory that contains this factory.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public void setParentAdapterFactory(ComposedAdapterFactory parentAdapterFactory) {
		this.parentAdapterFactory = parentAdapterFactory;
	}

	@Override
	public boolean isFactoryForType(Object type) {
		return supportedTypes.contains(type) || super.isFactoryForType(type);
	}

	/**
	 * This implementation substitutes the factory itself as the key for the adapter.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public Adapter adapt(Notifier notifier, Object type) {
		return super.adapt(notifier, this);
	}

	@Override
	public Object adapt(Object object, Object type) {
        if (isFactoryForType(type)) {
            Object adapter = super.adapt(object, type);
            if (!(type instanceof Class<?>) || (((Class<?>)type).isInstance(adapter))) {
                return adapter;
            }
        }

        return null;
    }

	/**
	 * This adds a listener.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public void addListener(INotifyChangedListener notifyChangedListener) {
		changeNotifier.addListener(notifyChangedListener);
	}

	/**
	 * This removes a listener.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public void removeListener(INotifyChangedListener notifyChangedListener) {
		changeNotifier.removeListener(notifyChangedListener);
	}

	/**
	 * This delegates to {@link #changeNotifier} and to {@link #parentAdapterFactory}.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public void fireNotifyChanged(Notification notification) {
		changeNotifier.fireNotifyChanged(notification);

		if (parentAdapterFactory != null) {
			parentAdapterFactory.fireNotifyChanged(notification);
		}
	}

	/**
	 * This disposes all of the item providers created by this factory. 
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public void dispose() {
		if (edgeItemProvider != null) edgeItemProvider.dispose();
		if (sharedGroupItemProvider != null) sharedGroupItemProvider.dispose();
		if (diagramItemProvider != null) diagramItemProvider.dispose();
		if (shapeItemProvider != null) shapeItemProvider.dispose();
		if (labelItemProvider != null) labelItemProvider.dispose();
		if (graphicalShapeItemProvider != null) graphicalShapeItemProvider.dispose();
		if (identifierLabelItemProvider != null) identifierLabelItemProvider.dispose();
		if (decoratorShapeItemProvider != null) decoratorShapeItemProvider.dispose();
		if (contentLabelItemProvider != null) contentLabelItemProvider.dispose();
	}

}
