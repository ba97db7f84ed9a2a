package gsn.example;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import gsn.diagram.command.BoundsCache;
import gsn.diagram.command.GSNLayoutCommand;
import gsn.diagram.command.GSNShapeLayoutProvider;
import gsn.diagram.command.GraphUtil;
import gsn.diagram.command.StreamUtil;

import net.dalvavo.dd.dc.Bounds;
import net.dalvavo.dd.dc.Dimension;
import net.dalvavo.dd.dc.Point;
import net.dalvavo.dd.di.DiagramElement;
import net.dalvavo.gsn.model.GSNElement;
import net.dalvavo.gsn.model.GSNPackage;
import net.dalvavo.gsn.notation.GSNDiagram;
import net.dalvavo.gsn.notation.GSNDiagramElement;
import net.dalvavo.gsn.notation.GSNEdge;
import net.dalvavo.gsn.notation.GSNLabel;
import net.dalvavo.gsn.notation.GSNNotationPackage;
import net.dalvavo.gsn.notation.GSNShape;

import org.eclipse.emf.common.command.BasicCommandStack;
import org.eclipse.emf.common.notify.AdapterFactory;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.ResourceSet;
import org.eclipse.emf.ecore.xmi.impl.XMIResourceFactoryImpl;
import org.eclipse.emf.edit.domain.AdapterFactoryEditingDomain;
import org.eclipse.emf.edit.provider.ComposedAdapterFactory;
import org.eclipse.emf.edit.provider.ReflectiveItemProviderAdapterFactory;
import org.eclipse.emf.edit.provider.resource.ResourceItemProviderAdapterFactory;

/**
 * The host's part, in short: loads a GSN notation file into an editing domain, selects the
 * diagram elements whose model elements have the given identifiers, as a user would click them,
 * runs a job of the plug-in on them through the command stack, prints what changed and saves the
 * result as a new file under {@code target/}.
 *
 * <pre>GSNExample &lt;job&gt; &lt;model.gsnnotation&gt; [identifiers...]</pre>
 */
public class GSNExample {
	/** The content type under which the plug-in asks for notation resources. */
	public static final String NOTATION_CONTENT_TYPE = "net.dalvavo.gsn.notation";

	private final AdapterFactoryEditingDomain domain;

	private final Resource resource;

	private final List<GSNDiagramElement> selection = new ArrayList<>();

	GSNExample(File file, List<String> identifiers) {
		ComposedAdapterFactory adapterFactory = new ComposedAdapterFactory(new AdapterFactory[] {
				new ResourceItemProviderAdapterFactory(),
				new ReflectiveItemProviderAdapterFactory() });
		domain = new AdapterFactoryEditingDomain(adapterFactory, new BasicCommandStack());
		registerResourceFactories(domain.getResourceSet());
		resource = domain.getResourceSet().getResource(URI.createFileURI(file.getAbsolutePath()), true);
		for (String identifier : identifiers) {
			selection.add(find(identifier));
		}
	}

	public static void main(String[] args) throws IOException {
		if (args.length < 2) {
			System.err.println("usage: GSNExample <job> <model.gsnnotation> [identifiers...]");
			System.exit(2);
		}
		GSNExample example = new GSNExample(new File(args[1]), Arrays.asList(args).subList(2, args.length));
		switch (args[0]) {
			case "list" -> example.list();
			case "layout" -> example.layout();
			case "geometry" -> example.geometry();
			default -> {
				System.err.println("unknown job: " + args[0]);
				System.exit(2);
			}
		}
		example.save(args[0]);
	}

	/** The host registers the plug-in's model packages and the resource factories for its files. */
	static void registerResourceFactories(ResourceSet resourceSet) {
		resourceSet.getPackageRegistry().put(GSNPackage.eNS_URI, GSNPackage.eINSTANCE);
		resourceSet.getPackageRegistry().put(GSNNotationPackage.eNS_URI, GSNNotationPackage.eINSTANCE);
		XMIResourceFactoryImpl factory = new XMIResourceFactoryImpl();
		resourceSet.getResourceFactoryRegistry().getExtensionToFactoryMap().put(Resource.Factory.Registry.DEFAULT_EXTENSION, factory);
		resourceSet.getResourceFactoryRegistry().getContentTypeToFactoryMap().put(NOTATION_CONTENT_TYPE, factory);
	}

	/** Lists each diagram with its elements: kind, model element and identifier. */
	void list() {
		for (EObject root : resource.getContents()) {
			if (root instanceof GSNDiagram diagram) {
				System.out.println("diagram " + diagram.getName());
				diagram.eAllContents().forEachRemaining(content -> {
					if (content instanceof DiagramElement) {
						System.out.println("  " + describe(content));
					}
				});
			}
		}
	}

	/**
	 * Job 4: lays out the GSN tree of the selected shapes, or of all the diagram's shapes, and
	 * routes its edges; prints the positions before and after and the routes.
	 */
	void layout() {
		List<GSNShape> shapes = selectedShapes();
		GSNDiagram diagram = (GSNDiagram) shapes.getFirst().getOwningElement();
		printPositions("before", shapes);
		domain.getCommandStack().execute(new GSNLayoutCommand(domain, shapes, diagram));
		printPositions("after", shapes);
		BoundsCache cache = new BoundsCache();
		for (GSNEdge edge : StreamUtil.ofType(diagram.getOwnedElements(), GSNEdge.class).toList()) {
			StringBuilder route = new StringBuilder("  " + name(edge.getSource()) + " -> " + name(edge.getTarget()) + ":");
			route.append(' ').append(format(cache.getSourceEndpoint(edge, null)));
			cache.getBendPoints(edge, null).forEach(point -> route.append(' ').append(format(point)));
			System.out.println(route.append(' ').append(format(cache.getTargetEndpoint(edge, null))));
		}
	}

	/**
	 * Job 5: prints the bounds that the GSN style of each selected shape, or of every shape, gives
	 * the shape, its labels and its decorators.
	 */
	void geometry() {
		BoundsCache cache = new BoundsCache();
		for (GSNShape shape : selectedShapes()) {
			Dimension size = GSNShapeLayoutProvider.INSTANCE.computeSize(shape, cache);
			System.out.println(name(shape) + " stored " + format(shape.getBounds()) + ", style size " + (size == null ? "none" : size.getWidth() + " x " + size.getHeight()));
			for (GSNDiagramElement child : shape.getOwnedElements()) {
				String text = child instanceof GSNLabel label ? " \"" + label.getText() + "\"" : "";
				System.out.println("  " + child.eClass().getName() + text + " " + format(cache.getBounds(child)));
			}
		}
	}

	List<GSNShape> selectedShapes() {
		List<GSNDiagramElement> elements = selection;
		if (elements.isEmpty()) {
			GSNDiagram diagram = StreamUtil.ofType(resource.getContents(), GSNDiagram.class).findFirst().orElseThrow();
			elements = diagram.getOwnedElements();
		}
		return StreamUtil.ofType(elements, GSNShape.class).toList();
	}

	void printPositions(String when, List<GSNShape> shapes) {
		StringBuilder positions = new StringBuilder(when + ":");
		shapes.forEach(shape -> positions.append(' ').append(name(shape)).append(format(new BoundsCache().getLocation(shape))));
		System.out.println(positions);
	}

	static String name(EObject element) {
		EObject modelElement = element instanceof DiagramElement diagramElement ? GraphUtil.getModelElement(diagramElement) : null;
		return modelElement instanceof GSNElement gsnElement ? gsnElement.getIdentifier() : element.eClass().getName();
	}

	static String format(Point point) {
		return point == null ? "(none)" : "(" + Math.round(point.getX()) + ", " + Math.round(point.getY()) + ")";
	}

	static String format(Bounds bounds) {
		return bounds == null ? "(none)" : String.format("(%.0f, %.0f) %.0f x %.0f", bounds.getX(), bounds.getY(), bounds.getWidth(), bounds.getHeight());
	}

	String describe(EObject element) {
		StringBuilder text = new StringBuilder(element.eClass().getName());
		if (element instanceof DiagramElement diagramElement) {
			for (EObject modelElement : diagramElement.getModelElement()) {
				text.append(' ').append(modelElement.eClass().getName());
				if (modelElement instanceof GSNElement gsnElement && gsnElement.getIdentifier() != null) {
					text.append(' ').append(gsnElement.getIdentifier());
				}
			}
		}
		return text.toString();
	}

	/**
	 * @return the first diagram element, in document order, whose model element has the identifier
	 *         or an identifier that starts with it and a space
	 */
	GSNDiagramElement find(String identifier) {
		for (EObject root : resource.getContents()) {
			for (EObject content : (Iterable<EObject>) root::eAllContents) {
				if (content instanceof GSNDiagramElement element) {
					for (EObject modelElement : element.getModelElement()) {
						if (modelElement instanceof GSNElement gsnElement && gsnElement.getIdentifier() != null
								&& (gsnElement.getIdentifier().equals(identifier) || gsnElement.getIdentifier().startsWith(identifier + " "))) {
							return element;
						}
					}
				}
			}
		}
		throw new IllegalArgumentException("no diagram element shows " + identifier);
	}

	void save(String job) throws IOException {
		String name = resource.getURI().trimFileExtension().lastSegment();
		URI target = URI.createFileURI(new File("target", name + "-" + job + ".gsnnotation").getAbsolutePath());
		resource.setURI(target);
		resource.save(null);
		System.out.println("saved " + target.toFileString());
	}
}
