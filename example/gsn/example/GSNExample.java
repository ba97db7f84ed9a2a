package gsn.example;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import gsn.diagram.command.DiffUtil;
import gsn.diagram.command.GSNDiffHandler;

import net.dalvavo.dd.di.DiagramElement;
import net.dalvavo.gsn.model.GSNElement;
import net.dalvavo.gsn.model.GSNPackage;
import net.dalvavo.gsn.notation.GSNDiagram;
import net.dalvavo.gsn.notation.GSNDiagramElement;
import net.dalvavo.gsn.notation.GSNNotationPackage;
import net.dalvavo.gsn.notation.compare.postprocessor.GSNDiagramPostProcessor;

import org.eclipse.emf.common.command.BasicCommandStack;
import org.eclipse.emf.common.notify.AdapterFactory;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.compare.Comparison;
import org.eclipse.emf.compare.Diff;
import org.eclipse.emf.compare.EMFCompare;
import org.eclipse.emf.ecore.EAnnotation;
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
		GSNExample example = new GSNExample(new File(args[1]), args[0].equals("compare") ? List.of() : Arrays.asList(args).subList(2, args.length));
		switch (args[0]) {
			case "list" -> example.list();
			case "compare" -> example.compare(new File(args[2]));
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
	 * Compares the model (right) with its other version (left) as the host's compare editor would,
	 * lets the GSN post-processor group the diagram diffs, and prints each group with the diffs it
	 * refines, then the other diffs and whether the GSN diff handler handles them.
	 */
	void compare(File otherVersion) {
		Resource other = domain.getResourceSet().getResource(URI.createFileURI(otherVersion.getAbsolutePath()), true);
		Comparison comparison = EMFCompare.compare(other, resource);
		new GSNDiagramPostProcessor().postDiff(comparison);
		for (Diff diff : comparison.getDifferences()) {
			if (!diff.getRefinedBy().isEmpty()) {
				System.out.println(diff.getKind() + " " + describe((EObject) diff.getValue()) + " in " + describe(DiffUtil.getElement(diff.getMatch())) + ", grouped:");
				diff.getRefinedBy().forEach(refining -> System.out.println("    " + describe(refining)));
			}
		}
		System.out.println("other diffs:");
		for (Diff diff : comparison.getDifferences()) {
			if (diff.getRefinedBy().isEmpty() && diff.getRefines().isEmpty()) {
				System.out.println("    " + describe(diff) + (new GSNDiffHandler().handles(diff) ? "" : " (not handled)"));
			}
		}
	}

	String describe(Diff diff) {
		Object value = diff.getValue() instanceof EAnnotation style ? "style " + style.getSource()
				: diff.getValue() instanceof EObject object ? describe(object) : diff.getValue();
		EObject element = DiffUtil.getElement(diff.getMatch());
		String identifier = element instanceof GSNElement gsnElement ? " " + gsnElement.getIdentifier() : "";
		return diff.getKind() + " " + describe(element) + identifier + " " + diff.getFeature().getName() + " " + value;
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
