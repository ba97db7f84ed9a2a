/*
 * Property descriptor for a relationship seen from one of its assets, carrying the diagram shape
 * it is shown for. create picks the source and target from the setting's feature and builds the
 * descriptor with the root adapter factory. createSetCommand uses the superclass command when the
 * relationship already has an edge on the shape's diagram. Otherwise it returns an
 * EdgeCreateCommand in the shape's editing domain. Both diagram checks search the GSNDiagram that
 * is the ancestor of the stored shape.
 */
package gsn.diagram.command;

import java.util.Objects;

import net.dalvavo.emf.common.ecore.EcoreHelper;
import net.dalvavo.gsn.model.ArgumentAsset;
import net.dalvavo.gsn.model.GSNElement;
import net.dalvavo.gsn.model.GSNPackage;
import net.dalvavo.gsn.model.Relationship;
import net.dalvavo.gsn.notation.GSNDiagram;
import net.dalvavo.gsn.notation.GSNDiagramElement;
import net.dalvavo.gsn.notation.GSNEdge;
import net.dalvavo.gsn.notation.GSNShape;

import org.eclipse.emf.common.command.Command;
import org.eclipse.emf.common.notify.AdapterFactory;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.edit.domain.AdapterFactoryEditingDomain;
import org.eclipse.emf.edit.domain.EditingDomain;
import org.eclipse.emf.edit.provider.ComposeableAdapterFactory;
import org.eclipse.emf.edit.provider.ItemProviderAdapter;

public class RelationshipPropertyDescriptor extends RelatedAssetWrapper
{
	protected GSNShape shape;

	protected RelationshipPropertyDescriptor(AdapterFactory adapterFactory, ArgumentAsset source, ArgumentAsset target, ItemProviderAdapter adapter, Relationship relation, GSNShape shape)
	{
		super(adapterFactory, source, target, adapter, relation);
		// The shape is required because both diagram checks and the edge-creation path depend on
		// it; a null shape fails here with a NullPointerException.
		this.shape = Objects.requireNonNull(shape, "shape");
	}

	public boolean isSourceShape()
	{
		// True when the asset in propertyValue has at least one GSNShape on the shape's diagram.
		return hasElementOfType((ArgumentAsset) propertyValue, GSNShape.class);
	}

	public boolean isEdgeRelationship()
	{
		// True when the relationship already has at least one GSNEdge on the shape's diagram.
		return hasElementOfType((Relationship) relationship, GSNEdge.class);
	}

	@Override
	public Command createSetCommand(int index, Object value)
	{
		if (isEdgeRelationship())
		{
			return super.createSetCommand(index, value);
		}
		// No edge exists yet, so the set is done by a command that also creates the edge, using
		// the shape's editing domain.
		EditingDomain domain = AdapterFactoryEditingDomain.getEditingDomainFor(shape);
		return new EdgeCreateCommand(domain, shape, (ArgumentAsset) propertyValue, (Relationship) relationship, index, value);
	}

	protected boolean matchesSource(Object value)
	{
		// Compares by identity, and the value must be a Relationship or the cast fails.
		return propertyValue == ((Relationship) value).getSource();
	}

	protected boolean hasElementOfType(GSNElement element, Class<? extends GSNDiagramElement> diagramElementType)
	{
		// Only whether at least one matching diagram element exists is checked; how many there are
		// does not matter.
		return GraphUtil.getDiagramElements(element, EcoreHelper.getAncestor(GSNDiagram.class, shape), diagramElementType).iterator().hasNext();
	}

	public static Object create(ItemProviderAdapter provider, GSNShape shape, EObject object, EObject element, EStructuralFeature.Setting setting, boolean flatten)
	{
		// Returns null unless the element is a Relationship and flatten is set.
		if (element instanceof Relationship && flatten)
		{
			Relationship relation = (Relationship) element;
			ArgumentAsset source;
			ArgumentAsset target;
			EStructuralFeature feature = setting.getEStructuralFeature();
			// For the source feature, the viewed asset is the relation's source and the related
			// asset its target; for the target feature the two are swapped. For example, a
			// RELATIONSHIP__TARGET setting gives source = relation.getTarget().
			if (feature == GSNPackage.Literals.RELATIONSHIP__SOURCE)
			{
				source = relation.getSource();
				target = relation.getTarget();
			}
			else if (feature == GSNPackage.Literals.RELATIONSHIP__TARGET)
			{
				source = relation.getTarget();
				target = relation.getSource();
			}
			else
			{
				// Settings on any other feature get no descriptor.
				return null;
			}
			return new RelationshipPropertyDescriptor(getRootAdapterFactory(provider), source, target, provider, relation, shape);
		}
		return null;
	}

	private static AdapterFactory getRootAdapterFactory(ItemProviderAdapter provider)
	{
		AdapterFactory adapterFactory = provider.getAdapterFactory();
		// A composeable factory is replaced by its root, so the descriptor works with the whole
		// composed factory rather than one part of it.
		if (adapterFactory instanceof ComposeableAdapterFactory)
		{
			return ((ComposeableAdapterFactory) adapterFactory).getRootAdapterFactory();
		}
		return adapterFactory;
	}

}
