/*
 * Offers a choice property whose options are sample GSN shapes, one for each of seven argument
 * asset kinds: goal, strategy, solution, context, justification, assumption and module. The
 * constructor casts the notifier to GSNDiagram and passes that diagram's model element list to the
 * superclass. createDescriptor builds a fresh shape around a newly created asset for each kind and
 * hands the seven shapes to a ChoicesDescriptor. All seven samples carry the same label text.
 */
package gsn.diagram.command;

import java.util.Arrays;
import java.util.List;

import net.dalvavo.gsn.model.ArgumentAsset;
import net.dalvavo.gsn.model.GSNFactory;
import net.dalvavo.gsn.notation.GSNDiagram;
import net.dalvavo.gsn.notation.GSNNotationFactory;
import net.dalvavo.gsn.notation.GSNShape;

import org.eclipse.emf.common.notify.AdapterFactory;
import org.eclipse.emf.edit.provider.IItemPropertyDescriptor;

public class AssetShapeDescriptor extends ChoicePropertySource
{
	public AssetShapeDescriptor(AdapterFactory adapterFactory, Object parent, Object object, Object notifier)
	{
		// The notifier must be a GSNDiagram; any other object fails here with a
		// ClassCastException.
		super(adapterFactory, parent, object, ((GSNDiagram) notifier).getModelElement());
	}

	protected IItemPropertyDescriptor createDescriptor(AdapterFactory factory)
	{
		// The label is computed once and shared by all seven sample assets.
		String sampleLabel = PropertyTexts.featureText(this, this, "SOURCE");
		List<Object> choices = Arrays.asList(
				createAssetShape(GSNFactory.eINSTANCE.createGoal(), sampleLabel),
				createAssetShape(GSNFactory.eINSTANCE.createStrategy(), sampleLabel),
				createAssetShape(GSNFactory.eINSTANCE.createSolution(), sampleLabel),
				createAssetShape(GSNFactory.eINSTANCE.createContext(), sampleLabel),
				createAssetShape(GSNFactory.eINSTANCE.createJustification(), sampleLabel),
				createAssetShape(GSNFactory.eINSTANCE.createAssumption(), sampleLabel),
				createAssetShape(GSNFactory.eINSTANCE.createModule(), sampleLabel)
		);
		return new ChoicesDescriptor(this, factory, choices);
	}

	/**
	 * Wraps the asset in a new shape as its model element and stores the label where that kind
	 * displays it.
	 */
	protected GSNShape createAssetShape(ArgumentAsset asset, String label)
	{
		GSNShape assetShape = GSNNotationFactory.eINSTANCE.createGSNShape();
		assetShape.getModelElement().add(asset);
		// A module shows the label as its identifier; every other asset kind takes it as content.
		if (asset instanceof net.dalvavo.gsn.model.Module)
		{
			asset.setIdentifier(label);
		}
		else
		{
			asset.setContent(label);
		}
		return assetShape;
	}

}
