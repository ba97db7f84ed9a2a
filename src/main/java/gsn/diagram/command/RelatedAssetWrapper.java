package gsn.diagram.command;

import net.dalvavo.gsn.model.ArgumentAsset;
import net.dalvavo.gsn.model.GSNPackage;
import net.dalvavo.gsn.model.Relationship;

import org.eclipse.emf.common.command.Command;
import org.eclipse.emf.common.notify.AdapterFactory;
import org.eclipse.emf.edit.command.SetCommand;
import org.eclipse.emf.edit.domain.AdapterFactoryEditingDomain;
import org.eclipse.emf.edit.provider.ItemPropertyDescriptor;
import org.eclipse.emf.edit.provider.ItemProviderAdapter;

/**
 * The property-sheet value of an asset's relationship: the asset at the relationship's other end,
 * shown with its own properties nested.
 */
public class RelatedAssetWrapper extends ItemPropertyDescriptor.PropertyValueWrapper
{
	/**
	 * The relationship between the two assets.
	 */
	protected Object relationship;

	/**
	 * @param source the asset whose property sheet shows the relationship
	 * @param target the related asset, the property value
	 */
	protected RelatedAssetWrapper(AdapterFactory adapterFactory, ArgumentAsset source, ArgumentAsset target, ItemProviderAdapter adapter, Relationship relation)
	{
		// The related asset is both the value shown and the object whose properties are nested
		// under it.
		super(adapterFactory, source, target, target);
		this.relationship = relation;
	}

	/**
	 * @return a command that puts the value at the relationship's end that the related asset holds
	 */
	public Command createSetCommand(int index, Object value)
	{
		// The field is declared Object, so a value other than a Relationship throws
		// ClassCastException here.
		Relationship relation = (Relationship) relationship;
		// Compared by identity: when the related asset is the source, the source changes; in every
		// other case, the target.
		return SetCommand.create(AdapterFactoryEditingDomain.getEditingDomainFor(relation), relation,
				relation.getSource() == propertyValue ? GSNPackage.Literals.RELATIONSHIP__SOURCE : GSNPackage.Literals.RELATIONSHIP__TARGET, value);
	}
}
