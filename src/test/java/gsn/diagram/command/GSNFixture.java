/*
 * Sets up a GSN module and one diagram named "top" owned by it, both stored in one resource of an
 * editing domain, for the tests of this package. The shape, note and edge methods each add a model
 * object to the module and its view to the diagram in one step, so that each view's model element
 * list points at what it shows. The constructor has to run first, since these methods write into
 * the module and diagram it stores. Static helpers register XMI for a resource set and write a
 * facet file of style annotations.
 */
package gsn.diagram.command;

import java.io.File;
import java.io.IOException;

import net.dalvavo.gsn.model.ArgumentAsset;
import net.dalvavo.gsn.model.Comment;
import net.dalvavo.gsn.model.GSNElement;
import net.dalvavo.gsn.model.GSNFactory;
import net.dalvavo.gsn.model.Module;
import net.dalvavo.gsn.model.Relationship;
import net.dalvavo.gsn.notation.GSNContentLabel;
import net.dalvavo.gsn.notation.GSNDiagram;
import net.dalvavo.gsn.notation.GSNEdge;
import net.dalvavo.gsn.notation.GSNIdentifierLabel;
import net.dalvavo.gsn.notation.GSNLabel;
import net.dalvavo.gsn.notation.GSNNotationFactory;
import net.dalvavo.gsn.notation.GSNShape;
import net.dalvavo.gsn.notation.provider.GSNNotationItemProviderAdapterFactory;

import org.eclipse.emf.common.command.BasicCommandStack;
import org.eclipse.emf.common.notify.AdapterFactory;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EAnnotation;
import org.eclipse.emf.ecore.EcoreFactory;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.ResourceSet;
import org.eclipse.emf.ecore.xmi.impl.XMIResourceFactoryImpl;
import org.eclipse.emf.edit.domain.AdapterFactoryEditingDomain;
import org.eclipse.emf.edit.provider.ComposedAdapterFactory;
import org.eclipse.emf.edit.provider.ReflectiveItemProviderAdapterFactory;
import org.eclipse.emf.transaction.TransactionalEditingDomain;

/**
 * Builds GSN diagrams for the tests: a module with its argument and one diagram of it, in an
 * editing domain as the host would hold them.
 */
public class GSNFixture {
	public static final GSNFactory GSN = GSNFactory.eINSTANCE;

	public static final GSNNotationFactory NOTATION = GSNNotationFactory.eINSTANCE;

	/**
	 * The domain whose command stack the tests run their commands on.
	 */
	public final AdapterFactoryEditingDomain domain;

	public final Module module = GSN.createModule();

	public final GSNDiagram diagram = NOTATION.createGSNDiagram();

	/**
	 * Holds the module first and the diagram second; GSNNotationLoaderTest relies on the diagram
	 * being at index 1.
	 */
	public final Resource resource;

	public GSNFixture() {
		// A memory URI, so nothing reaches disk unless a test saves the resource itself.
		this(URI.createURI("memory:/project/model.gsnnotation"));
	}

	public GSNFixture(URI uri) {
		domain = new Domain();
		// The factories must be registered before createResource, or the resource set would find
		// no factory for the URI.
		register(domain.getResourceSet());
		resource = domain.getResourceSet().createResource(uri);
		module.setIdentifier("M0");
		diagram.setName("top");
		diagram.setOwner(module);
		resource.getContents().add(module);
		resource.getContents().add(diagram);
	}

	/** The host's editing domain, also the transactional one that some commands ask for. */
	public static class Domain extends AdapterFactoryEditingDomain implements TransactionalEditingDomain {
		Domain() {
			// GSN notation item providers are tried first, with the reflective factory as fallback
			// for any other class.
			super(new ComposedAdapterFactory(new AdapterFactory[] { new GSNNotationItemProviderAdapterFactory(), new ReflectiveItemProviderAdapterFactory() }), new BasicCommandStack());
		}
	}

	public <T> T adapt(Object object, Class<T> type) {
		// Class.cast passes null through, so a missing adapter returns null, while an adapter of
		// another type throws ClassCastException.
		return type.cast(domain.getAdapterFactory().adapt(object, type));
	}

	public static void register(ResourceSet resourceSet) {
		XMIResourceFactoryImpl factory = new XMIResourceFactoryImpl();
		// The default extension key makes XMI serve every file extension, including the notation
		// and facet files.
		resourceSet.getResourceFactoryRegistry().getExtensionToFactoryMap().put(Resource.Factory.Registry.DEFAULT_EXTENSION, factory);
		resourceSet.getResourceFactoryRegistry().getContentTypeToFactoryMap().put("net.dalvavo.gsn.notation", factory);
	}

	/** Adds the asset to the module and a shape with its identifier and content labels to the diagram. */
	public GSNShape shape(ArgumentAsset asset, String identifier, double x, double y, double width, double height) {
		// The asset is renamed to the identifier before it joins the module.
		asset.setIdentifier(identifier);
		module.getElements().add(asset);
		GSNShape shape = NOTATION.createGSNShape();
		shape.getModelElement().add(asset);
		shape.setBounds(BoundsCache.bounds(x, y, width, height));
		// The identifier label shows the identifier, while the content label gets no text here;
		// tests rely on the identifier label at index 0 and the content label at index 1.
		GSNIdentifierLabel identifierLabel = NOTATION.createGSNIdentifierLabel();
		identifierLabel.getModelElement().add(asset);
		identifierLabel.setText(identifier);
		GSNContentLabel contentLabel = NOTATION.createGSNContentLabel();
		contentLabel.getModelElement().add(asset);
		shape.getOwnedElements().add(identifierLabel);
		shape.getOwnedElements().add(contentLabel);
		diagram.getOwnedElements().add(shape);
		return shape;
	}

	/** Adds the comment to the module and a shape with its label to the diagram. */
	public GSNShape note(String content, double x, double y) {
		Comment comment = GSN.createComment();
		comment.setContent(content);
		module.getComments().add(comment);
		GSNShape shape = NOTATION.createGSNShape();
		shape.getModelElement().add(comment);
		shape.setBounds(BoundsCache.bounds(x, y, 100, 50));
		GSNLabel label = NOTATION.createGSNLabel();
		label.getModelElement().add(comment);
		label.setText(content);
		shape.getOwnedElements().add(label);
		diagram.getOwnedElements().add(shape);
		return shape;
	}

	/** Adds an edge between the shapes to the diagram, and its relationship, if any, to the module. */
	public GSNEdge edge(Relationship relationship, GSNShape source, GSNShape target) {
		GSNEdge edge = NOTATION.createGSNEdge();
		edge.setSource(source);
		edge.setTarget(target);
		// With a null relationship the edge gets no model element, as the comment links in
		// ModelEditingCommandsTest need.
		if (relationship != null) {
			// Each end must show an ArgumentAsset at index 0; a note's comment or a shape without
			// a model element would throw here.
			relationship.setSource((ArgumentAsset) source.getModelElement().get(0));
			relationship.setTarget((ArgumentAsset) target.getModelElement().get(0));
			module.getElements().add(relationship);
			edge.getModelElement().add(relationship);
		}
		diagram.getOwnedElements().add(edge);
		return edge;
	}

	public static String identifier(GSNShape shape) {
		// Reads only the first model element, which the fixture's shapes always fill.
		return ((GSNElement) shape.getModelElement().get(0)).getIdentifier();
	}

	/** Writes the GSN facet, with the named styles, into the project folder. */
	public static void writeFacet(File folder, String... styles) throws IOException {
		// A separate resource set, so the facet is written without touching any fixture's domain.
		ResourceSet resourceSet = new org.eclipse.emf.ecore.resource.impl.ResourceSetImpl();
		register(resourceSet);
		Resource facet = resourceSet.createResource(URI.createFileURI(new File(folder, "net.dalvavo.gsn.facet").getAbsolutePath()));
		// Each style name becomes one annotation with that source; with no styles an empty facet
		// is still saved.
		for (String style : styles) {
			EAnnotation annotation = EcoreFactory.eINSTANCE.createEAnnotation();
			annotation.setSource(style);
			facet.getContents().add(annotation);
		}
		facet.save(null);
	}
}
