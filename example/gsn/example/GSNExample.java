package gsn.example;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import common.IItemCommandProvider;
import common.IItemConnectionProvider;
import common.IItemDropProvider;
import common.IItemFigureProvider;
import common.IItemLayoutProvider;
import common.IItemResizeProvider;
import common.IItemSearchProvider;
import gsn.diagram.command.AssetShapeDescriptor;
import gsn.diagram.command.AssignIdentifiersCommand;
import gsn.diagram.command.BoundsCache;
import gsn.diagram.command.CommandContext;
import gsn.diagram.command.CommentCommand;
import gsn.diagram.command.DescriptorBuilder;
import gsn.diagram.command.DiagramDescriptorSet;
import gsn.diagram.command.DiagramElementComparatorProvider;
import gsn.diagram.command.DiffUtil;
import gsn.diagram.command.EdgeEndpointCommand;
import gsn.diagram.command.EdgeRemovalCommandFactory;
import gsn.diagram.command.GSNDiffHandler;
import gsn.diagram.command.GSNLayoutCommand;
import gsn.diagram.command.GSNNameProvider;
import gsn.diagram.command.GoalModuleCommand;
import gsn.diagram.command.GraphUtil;
import gsn.diagram.command.InContextRelationRules;
import gsn.diagram.command.LabelTextCommand;
import gsn.diagram.command.ModuleDeployCommand;
import gsn.diagram.command.RelationshipPropertyDescriptor;
import gsn.diagram.command.ShapeDecoratorCommand;
import gsn.diagram.command.StreamUtil;
import gsn.diagram.command.SupportedRelationRules;

import net.dalvavo.dd.dc.Bounds;
import net.dalvavo.dd.dc.DCFactory;
import net.dalvavo.dd.dc.Dimension;
import net.dalvavo.dd.dc.Point;
import net.dalvavo.dd.di.Diagram;
import net.dalvavo.dd.di.DiagramElement;
import net.dalvavo.emf.edit.ClippedFragment;
import net.dalvavo.golf.geom2D.Point2D;
import net.dalvavo.gsn.model.ArgumentAsset;
import net.dalvavo.gsn.model.AssuranceClaimPoint;
import net.dalvavo.gsn.model.Comment;
import net.dalvavo.gsn.model.GSNElement;
import net.dalvavo.gsn.model.GSNFactory;
import net.dalvavo.gsn.model.GSNPackage;
import net.dalvavo.gsn.model.Module;
import net.dalvavo.gsn.model.Relationship;
import net.dalvavo.gsn.notation.GSNContentLabel;
import net.dalvavo.gsn.notation.GSNDecoratorShape;
import net.dalvavo.gsn.notation.GSNDiagram;
import net.dalvavo.gsn.notation.GSNDiagramElement;
import net.dalvavo.gsn.notation.GSNEdge;
import net.dalvavo.gsn.notation.GSNLabel;
import net.dalvavo.gsn.notation.GSNNotationFactory;
import net.dalvavo.gsn.notation.GSNNotationPackage;
import net.dalvavo.gsn.notation.GSNShape;
import net.dalvavo.gsn.notation.GSNSharedGroup;
import net.dalvavo.gsn.notation.compare.postprocessor.GSNDiagramPostProcessor;
import net.dalvavo.gsn.notation.provider.GSNNotationImageProvider;
import net.dalvavo.gsn.notation.provider.GSNNotationItemProviderAdapterFactory;
import net.dalvavo.notation.NotationFactory;
import net.dalvavo.notation.NotationPackage;
import net.dalvavo.notation.RatioAnchor;
import net.dalvavo.notation.Size;
import net.dalvavo.notation.Vector;

import org.eclipse.emf.common.command.BasicCommandStack;
import org.eclipse.emf.common.command.Command;
import org.eclipse.emf.common.notify.AdapterFactory;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.compare.Comparison;
import org.eclipse.emf.compare.Diff;
import org.eclipse.emf.compare.EMFCompare;
import org.eclipse.emf.ecore.EAnnotation;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.ResourceSet;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.emf.ecore.xmi.impl.XMIResourceFactoryImpl;
import org.eclipse.emf.edit.command.CommandParameter;
import org.eclipse.emf.edit.command.CopyCommand;
import org.eclipse.emf.edit.command.CreateChildCommand;
import org.eclipse.emf.edit.command.PasteFromClipboardCommand;
import org.eclipse.emf.edit.command.SetCommand;
import org.eclipse.emf.edit.domain.AdapterFactoryEditingDomain;
import org.eclipse.emf.edit.provider.ComposedAdapterFactory;
import org.eclipse.emf.edit.provider.IEditingDomainItemProvider;
import org.eclipse.emf.edit.provider.IItemLabelProvider;
import org.eclipse.emf.edit.provider.IItemPropertyDescriptor;
import org.eclipse.emf.edit.provider.IItemPropertySource;
import org.eclipse.emf.edit.provider.ITreeItemContentProvider;
import org.eclipse.emf.edit.provider.ItemProviderAdapter;
import org.eclipse.emf.edit.provider.ReflectiveItemProviderAdapterFactory;
import org.eclipse.emf.edit.provider.resource.ResourceItemProviderAdapterFactory;
import org.eclipse.emf.transaction.TransactionalEditingDomain;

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
		GSNNotationImageProvider.ensurePluginInstance();
		// The GSN notation factory comes first, the resource factory covers the Resource itself,
		// and the reflective factory covers every other object.
		ComposedAdapterFactory adapterFactory = new ComposedAdapterFactory(new AdapterFactory[] {
				new GSNNotationItemProviderAdapterFactory(),
				new ResourceItemProviderAdapterFactory(),
				new ReflectiveItemProviderAdapterFactory() });
		domain = new HostEditingDomain(adapterFactory);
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
		// For "compare" the third argument is the other file, not an identifier, so the selection
		// stays empty; otherwise find would throw on the file path. Every other job treats the
		// arguments from the third on as identifiers, kept in the order given.
		GSNExample example = new GSNExample(new File(args[1]), args[0].equals("compare") ? List.of() : Arrays.asList(args).subList(2, args.length));
		switch (args[0]) {
			case "list" -> example.list();
			case "assign-ids" -> example.assignIdentifiers();
			case "reconnect" -> example.reconnect();
			case "remove-invalid" -> example.removeInvalidEdges();
			case "label-text" -> example.updateLabels();
			case "comment-links" -> example.updateCommentLinks();
			case "names" -> example.namesAndOrders();
			case "layout" -> example.layout();
			case "geometry" -> example.geometry();
			case "compare" -> example.compare(new File(args[2]));
			case "goal-module" -> example.goalToModule();
			case "deploy" -> example.deployModule();
			case "create" -> example.create();
			case "relate" -> example.relate();
			case "decorators" -> example.decorators();
			case "tree" -> example.tree(example.resource, "");
			case "shared-route" -> example.sharedRoute();
			case "label-edit" -> example.editLabel();
			case "copy-paste" -> example.copyPaste();
			case "find-replace" -> example.findReplace();
			case "asset-choices" -> example.assetChoices();
			case "open" -> example.open();
			default -> {
				System.err.println("unknown job: " + args[0]);
				System.exit(2);
			}
		}
		// The result is saved after every job, even one that only prints, such as list or tree, so
		// each run leaves its own file behind.
		example.save(args[0]);
	}

	/** The host's editing domain, handed to the commands that ask for a transactional one. */
	static class HostEditingDomain extends AdapterFactoryEditingDomain implements TransactionalEditingDomain {
		HostEditingDomain(AdapterFactory adapterFactory) {
			super(adapterFactory, new BasicCommandStack());
		}
	}

	/** The host registers the plug-in's model packages and the resource factories for its files. */
	static void registerResourceFactories(ResourceSet resourceSet) {
		// The packages are registered in the resource set, so their namespaces resolve when the
		// file loads.
		resourceSet.getPackageRegistry().put(GSNPackage.eNS_URI, GSNPackage.eINSTANCE);
		resourceSet.getPackageRegistry().put(GSNNotationPackage.eNS_URI, GSNNotationPackage.eINSTANCE);
		XMIResourceFactoryImpl factory = new XMIResourceFactoryImpl();
		// The default extension maps every file extension to XMI. The content-type entry serves
		// the plug-in's requests for notation resources.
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

	/** Job 3: renumbers the selected shapes, or all shapes of the diagrams, in tree order. */
	void assignIdentifiers() {
		List<GSNShape> shapes = StreamUtil.ofType(selection.isEmpty() ? diagramElements() : selection, GSNShape.class).toList();
		Map<GSNElement, String> before = new LinkedHashMap<>();
		// A model element shown by several shapes is recorded once, in the order it is first met,
		// so each change is printed once.
		shapes.forEach(shape -> StreamUtil.ofType(shape.getModelElement(), GSNElement.class)
				.forEach(element -> before.put(element, element.getIdentifier())));
		execute(new AssignIdentifiersCommand(domain, shapes));
		before.forEach((element, identifier) -> {
			// Objects.equals also covers identifiers that were or became null.
			if (!Objects.equals(identifier, element.getIdentifier())) {
				System.out.println(identifier + " -> " + element.getIdentifier());
			}
		});
	}

	/**
	 * Job 6: moves the target end of the edge between the first two selected shapes to the third,
	 * as the property sheet of the edge would, under GSN's connection rules.
	 */
	void reconnect() {
		// Edges are matched by identity with the second selected element. This needs at least
		// three selected elements and throws if no such edge exists.
		GSNEdge edge = StreamUtil.ofType(GraphUtil.getOutgoingEdges(selection.get(0)), GSNEdge.class)
				.filter(e -> e.getTarget() == selection.get(1)).findFirst().orElseThrow();
		GSNDiagramElement end = selection.get(2);
		Command command = SetCommand.create(domain, edge, EdgeEndpointCommand.TARGET, end);
		// On success this describes the edge's first model element, which is the relationship that
		// moved.
		System.out.println(execute(command) ? "moved: " + describe(edge.getModelElement().get(0)) : "refused: " + describe(edge) + " to " + describe(end));
	}

	/** Job 8: deletes the edges that do not join the views of their relationship's ends. */
	void removeInvalidEdges() {
		List<GSNEdge> edges = StreamUtil.ofType(diagramElements(), GSNEdge.class).toList();
		Command command = new EdgeRemovalCommandFactory().createRemoveCommand(domain, edges);
		// The factory may return null when it has nothing to remove.
		if (command != null && execute(command)) {
			// The results of the removal are the removed diagram elements, printed as EObjects.
			command.getResult().forEach(removed -> System.out.println("removed " + describe((EObject) removed)));
		}
	}

	/** Job 10: brings the text of every label of the diagrams in step with its model element. */
	void updateLabels() {
		for (GSNLabel label : StreamUtil.ofType(diagramElements(), GSNLabel.class).toList()) {
			String before = label.getText();
			if (execute(new LabelTextCommand(domain, label))) {
				System.out.println(label.eClass().getName() + " '" + before + "' -> '" + label.getText() + "'");
			}
		}
	}

	/** Job 11: makes each comment's commented elements the targets of its shape's edges. */
	void updateCommentLinks() {
		for (GSNShape shape : StreamUtil.ofType(diagramElements(), GSNShape.class).toList()) {
			Comment comment = GraphUtil.getModelElement(shape, Comment.class);
			// A label that shows the comment is skipped, so each comment is handled once, through
			// its shape.
			if (comment != null && !(shape instanceof GSNLabel)) {
				String before = describeAll(comment.getCommentedElements());
				execute(new CommentCommand(domain, shape));
				// The commented elements are printed even when the command was refused, showing
				// them unchanged.
				System.out.println("'" + comment.getContent() + "' comments " + before + " -> " + describeAll(comment.getCommentedElements()));
			}
		}
	}

	/**
	 * Job 16: the names of the labels and outgoing edges of the selected shapes (of all, if none is
	 * selected), the outline order of the diagram elements, the tree of the module and its rules.
	 */
	void namesAndOrders() {
		GSNNameProvider names = new GSNNameProvider();
		List<GSNDiagramElement> elements = StreamUtil.ofType(diagramElements(), GSNDiagramElement.class).collect(Collectors.toList());
		// With a selection, this keeps the labels owned by selected elements and the edges that
		// leave them. Edges into a selected element are not kept. Names the provider returns as
		// null are skipped.
		elements.stream().filter(element -> selection.isEmpty() || selection.contains(element.getOwningElement())
						|| element instanceof GSNEdge edge && selection.contains(edge.getSource()))
				.map(names::nameOf).filter(Objects::nonNull).forEach(name -> System.out.println("name: " + name));
		// The list was collected with Collectors.toList rather than Stream.toList because
		// Stream.toList returns an unmodifiable list, and this removeIf and the sort below would
		// then throw. Labels are removed so the outline holds only shapes.
		elements.removeIf(element -> !(element instanceof GSNShape) || element instanceof GSNLabel);
		elements.sort(new DiagramElementComparatorProvider(domain.getAdapterFactory()).getComparator(null));
		System.out.println("outline: " + describeAll(elements));
		DescriptorBuilder.Registry tree = new DiagramDescriptorSet().createRegistry();
		System.out.println("tree of " + describe(resource.getContents().get(0)) + ": " + describeAll(tree.getChildren(resource.getContents().get(0))));
		System.out.println("labels under shapes: " + new SupportedRelationRules().isAllowed(GSNNotationPackage.Literals.GSN_SHAPE, GSNNotationPackage.Literals.GSN_LABEL)
				+ ", shapes under diagrams: " + new InContextRelationRules().isAllowed(GSNNotationPackage.Literals.GSN_DIAGRAM, GSNNotationPackage.Literals.GSN_SHAPE)
				+ ", diagrams under shapes: " + new InContextRelationRules().isAllowed(GSNNotationPackage.Literals.GSN_SHAPE, GSNNotationPackage.Literals.GSN_DIAGRAM));
	}

	/** Job 12: turns the selected goal and its subtree into a module, unless the subtree shows the goal's own module. */
	void goalToModule() {
		// This cast holds because the domain is a HostEditingDomain. getFirst throws when nothing
		// is selected. A first element that is not a shape is handed on as null.
		GoalModuleCommand command = new GoalModuleCommand((TransactionalEditingDomain) domain, selection.getFirst() instanceof GSNShape shape ? shape : null);
		if (execute(command)) {
			// After the command has run, the selected goal's model element lies in the new module,
			// so its container is that module.
			EObject module = GraphUtil.getModelElement(selection.getFirst()).eContainer();
			System.out.println("new " + describe(module) + " in " + describe(module.eContainer()) + " holds " + describeAll(((Module) module).getElements()));
			printDiagrams();
		} else {
			System.out.println("refused, cyclic: " + command.isCyclic());
		}
	}

	/** Job 13: deploys the selected module shape into its diagram, or prints why it cannot. */
	void deployModule() {
		ModuleDeployCommand command = new ModuleDeployCommand(domain, selection.getFirst() instanceof GSNShape shape ? shape : null);
		boolean deployed = execute(command);
		System.out.println("status " + command.getStatus());
		if (deployed) {
			printDiagrams();
		}
	}

	/** Prints each diagram with its owner, the locations of its shapes and the ends of its edges. */
	void printDiagrams() {
		for (GSNDiagram diagram : StreamUtil.ofType(resource.getContents(), GSNDiagram.class).toList()) {
			StringBuilder text = new StringBuilder("diagram '" + diagram.getName() + "' of " + (diagram.getOwner() == null ? "none" : describe(diagram.getOwner())) + ":");
			diagram.getOwnedElements().forEach(element -> text.append(' ').append(element instanceof GSNEdge edge ? name(edge.getSource()) + "->" + name(edge.getTarget())
					: name(element) + format(new BoundsCache().getLocation(element))));
			System.out.println(text);
		}
	}

	/**
	 * Job 2: creates in the diagram of the selected shape, as the editor's create-child through the
	 * item providers does, a goal, a justification and a comment, a SupportedBy edge from the
	 * selected shape to the new goal and a claim point on that edge; prints where each new model
	 * element went and what each new diagram element got.
	 */
	void create() {
		GSNDiagramElement from = selection.getFirst();
		// The selected element must be owned directly by a diagram.
		GSNDiagram diagram = (GSNDiagram) from.getOwningElement();
		GSNShape goal = GSNNotationFactory.eINSTANCE.createGSNShape();
		createChild(diagram, goal, GSNFactory.eINSTANCE.createGoal(), "G9");
		createChild(diagram, GSNNotationFactory.eINSTANCE.createGSNShape(), GSNFactory.eINSTANCE.createJustification(), "J9");
		// The comment gets no identifier.
		createChild(diagram, GSNNotationFactory.eINSTANCE.createGSNShape(), GSNFactory.eINSTANCE.createComment(), null);
		GSNEdge edge = GSNNotationFactory.eINSTANCE.createGSNEdge();
		// The ends are set before the create command runs, so the new edge already joins the two
		// shapes when it is added.
		edge.setSource(from);
		edge.setTarget(goal);
		createChild(diagram, edge, GSNFactory.eINSTANCE.createSupportedBy(), null);
		// The claim point's decorator is created under the edge, not under the diagram.
		createChild(edge, GSNNotationFactory.eINSTANCE.createGSNDecoratorShape(), GSNFactory.eINSTANCE.createAssuranceClaimPoint(), "ACP9");
		GSNShape cycle = GSNNotationFactory.eINSTANCE.createGSNShape();
		EObject module = GraphUtil.getModelElement(from).eContainer();
		// This is a view of the module that contains the selected element's model element, placed
		// under that element; the job expects the command to refuse it.
		cycle.getModelElement().add(module);
		Command refused = CreateChildCommand.create(domain, from, new CommandParameter(from, GSNNotationPackage.Literals.GSN_DIAGRAM_ELEMENT__OWNED_ELEMENTS, cycle), List.of(from));
		System.out.println("a view of " + describe(module) + " under " + describe(from) + ": " + (execute(refused) ? "created" : "refused, a containment cycle"));
	}

	/** Creates the diagram element, showing the new model element, as a child of the owner. */
	void createChild(GSNDiagramElement owner, GSNDiagramElement child, EObject modelElement, String identifier) {
		// The identifier is set before the create command runs. A null identifier leaves the
		// element without one.
		if (modelElement instanceof GSNElement element) {
			element.setIdentifier(identifier);
		}
		// The model element is attached before creation; where it ends up is printed from its
		// container afterwards.
		child.getModelElement().add(modelElement);
		Command create = CreateChildCommand.create(domain, owner,
				new CommandParameter(owner, GSNNotationPackage.Literals.GSN_DIAGRAM_ELEMENT__OWNED_ELEMENTS, child), List.of(owner));
		execute(create);
		// Only shapes have a size, so edges and other elements print none.
		Size size = child instanceof GSNShape shape ? shape.getSize() : null;
		System.out.println(describe(child) + " in " + describe(modelElement.eContainer()) + ": labels " + StreamUtil.ofType(child.getOwnedElements(), GSNLabel.class)
						.map(label -> label.eClass().getName() + (label.getText() == null ? "" : " '" + label.getText() + "'")).toList()
				+ ", style " + styleName(child.getReferenceStyle()) + ", font " + styleName(child.getSharedStyle())
				+ (size == null ? "" : ", size " + Math.round(size.getWidth()) + " x " + Math.round(size.getHeight()))
				+ (modelElement instanceof AssuranceClaimPoint point ? ", claims " + describeAll(point.getRelationships()) : ""));
	}

	static String styleName(EObject style) {
		// Styles are annotations and are named by their source. Anything else, including null,
		// prints "none".
		return style instanceof EAnnotation annotation ? annotation.getSource() : "none";
	}

	/**
	 * Job 7: draws, from the property sheet of the selected shape, each relationship of its asset
	 * that has no edge in the diagram, to the related asset's shape or to a new one.
	 */
	void relate() {
		GSNShape shape = (GSNShape) selection.getFirst();
		EObject asset = GraphUtil.getModelElement(shape);
		ItemProviderAdapter provider = (ItemProviderAdapter) domain.getAdapterFactory().adapt(shape, IItemPropertySource.class);
		int index = 0;
		// Every setting in the resource that references the asset is visited. Only those whose
		// owner yields a relationship descriptor are drawn, and only when the relationship has no
		// edge yet.
		for (EStructuralFeature.Setting setting : EcoreUtil.UsageCrossReferencer.find(asset, resource)) {
			if (RelationshipPropertyDescriptor.create(provider, shape, asset, setting.getEObject(), setting, true) instanceof RelationshipPropertyDescriptor descriptor
					&& !descriptor.isEdgeRelationship()) {
				// This is read before the set command runs, because the command may create the
				// shape at the other end.
				String had = descriptor.isSourceShape() ? "its shape" : "a new shape";
				// The index grows only with the relationships that are actually drawn.
				execute(descriptor.createSetCommand(index++, descriptor.getEditableValue(null)));
				// The edge exists only after the command has run. next() throws if the command
				// drew none in this diagram.
				GSNEdge edge = GraphUtil.getDiagramElements(setting.getEObject(), shape.getOwningElement(), GSNEdge.class).iterator().next();
				// The asset may sit at either end of the relationship, so the other end is
				// whichever one is not the selected shape.
				GSNDiagramElement end = edge.getSource() == shape ? edge.getTarget() : edge.getSource();
				System.out.println(describe(setting.getEObject()) + ": edge " + name(edge.getSource()) + " -> " + name(edge.getTarget())
						+ ", to " + had + " " + format(new BoundsCache().getBounds(end)));
			}
		}
	}

	/**
	 * Job 9: brings the decorators of the diagram's shapes and edges in step with their GSN
	 * elements (undeveloped, uninstantiated, claim point), which groups the edges that share a
	 * claim point; then the relationship to the selected shape leaves its claim point, and the
	 * decorators are brought in step again.
	 */
	void decorators() {
		updateDecorators();
		GSNEdge edge = StreamUtil.ofType(GraphUtil.getIncomingEdges(selection.getFirst()), GSNEdge.class)
				.filter(e -> e.getGroup() != null).findFirst().orElseThrow();
		System.out.println(describe(edge) + " leaves its claim point");
		execute(SetCommand.create(domain, GraphUtil.getModelElement(edge), GSNPackage.Literals.ARGUMENTATION_ELEMENT__ASSURANCE_CLAIM_POINT, null));
		updateDecorators();
	}

	/** Runs the decorator command of every shape and edge, then prints the decorators. */
	void updateDecorators() {
		for (EObject element : diagramElements()) {
			// Labels and decorator shapes are skipped, since they are shapes too and the command
			// is meant for the elements that carry decorators.
			if (element instanceof GSNEdge || element instanceof GSNShape && !(element instanceof GSNLabel || element instanceof GSNDecoratorShape)) {
				execute(new ShapeDecoratorCommand(domain, (GSNDiagramElement) element));
			}
		}
		// The list is read again after the commands have run, because they can add or remove
		// decorator shapes.
		for (GSNDecoratorShape decorator : StreamUtil.ofType(diagramElements(), GSNDecoratorShape.class).toList()) {
			EObject owner = decorator.getOwningElement();
			System.out.println("  decorator" + (decorator.getModelElement().isEmpty() ? "" : " " + describeAll(decorator.getModelElement()))
					+ " on " + (owner instanceof GSNSharedGroup group ? "shared group of " + describeAll(group.getEdges()) : describe(owner)));
		}
	}

	/**
	 * Job 1: the tree of the model as an editor shows it, through the adapter factory: each
	 * object's text, icon, property descriptors and the children it may create.
	 */
	void tree(Object object, String indent) {
		AdapterFactory factory = domain.getAdapterFactory();
		IItemLabelProvider label = (IItemLabelProvider) factory.adapt(object, IItemLabelProvider.class);
		IItemPropertySource properties = (IItemPropertySource) factory.adapt(object, IItemPropertySource.class);
		Object image = label.getImage(object);
		// The icon is shortened to its last path segment, and anything from "#" on is dropped. For
		// example, ".../icons/goal.gif#2" becomes "goal.gif". String.valueOf prints "null" when
		// there is no image.
		System.out.println(indent + label.getText(object) + " [" + String.valueOf(image).replaceAll(".*/|#.*", "") + "]"
				+ (properties == null ? "" : " properties " + properties.getPropertyDescriptors(object).stream().map(d -> d.getDisplayName(object)).toList())
				+ ", new children " + domain.getNewChildDescriptors(object, null).size());
		((ITreeItemContentProvider) factory.adapt(object, ITreeItemContentProvider.class)).getChildren(object).forEach(child -> tree(child, indent + "  "));
	}

	<T> T adapt(Object object, Class<T> type) {
		// Class.cast passes null through, so this returns null when no adapter of the type exists.
		// The callers use the result without a check.
		return type.cast(domain.getAdapterFactory().adapt(object, type));
	}

	/**
	 * Job 9: the grouped edges, given right-angle lines, as their item provider routes them (along
	 * one path); a new source anchor of the first edge copied to the others; then the claim point of
	 * the first edge alone, placed on it.
	 */
	void sharedRoute() {
		// The decorators are updated first, because the shared groups that this job needs are
		// created by that update.
		updateDecorators();
		BoundsCache cache = new BoundsCache();
		GSNSharedGroup group = StreamUtil.ofType(diagramElements(), GSNSharedGroup.class).findFirst().orElseThrow();
		GSNEdge first = group.getEdges().getFirst();
		for (GSNEdge edge : group.getEdges()) {
			execute(adapt(edge, IItemCommandProvider.class).getFeatureCommand(domain, null, edge, NotationPackage.Literals.EDGE__LINE_CONSTRAINT, NotationFactory.eINSTANCE.createRightAngleCurve()));
			System.out.println(name(edge.getSource()) + " -> " + name(edge.getTarget()) + ": " + adapt(edge, IItemConnectionProvider.class).computeRoutePoints(edge, cache).stream().map(GSNExample::format).toList());
		}
		RatioAnchor anchor = NotationFactory.eINSTANCE.createRatioAnchor();
		anchor.setRatio(0.625);
		execute(adapt(first, IItemCommandProvider.class).getFeatureCommand(domain, null, first, EdgeEndpointCommand.SOURCE_ANCHOR, anchor));
		// Each grouped edge is read back to show whether the new anchor reached the other edges.
		// The cast expects every edge in the group to have a ratio anchor at its source.
		group.getEdges().forEach(edge -> System.out.println("source anchor of the edge to " + name(edge.getTarget()) + ": " + ((RatioAnchor) edge.getSourceAnchor()).getRatio()));
		// Clearing the claim point of the last edge leaves the first edge alone with it when the
		// group has two edges. The next decorator update then moves the claim point onto that
		// edge.
		execute(SetCommand.create(domain, GraphUtil.getModelElement(group.getEdges().getLast()), GSNPackage.Literals.ARGUMENTATION_ELEMENT__ASSURANCE_CLAIM_POINT, null));
		updateDecorators();
		for (GSNDecoratorShape decorator : StreamUtil.ofType(first.getOwnedElements(), GSNDecoratorShape.class).toList()) {
			System.out.println("claim point on the edge to " + name(first.getTarget()) + " at " + format(adapt(first, IItemLayoutProvider.class).getLabelPoint(first, decorator, true, cache)));
		}
	}

	/**
	 * Job 10: edits the text of the content label of the selected shape in the property sheet, which
	 * edits its model element's content.
	 */
	void editLabel() {
		GSNContentLabel label = StreamUtil.ofType(selection.getFirst().getOwnedElements(), GSNContentLabel.class).findFirst().orElseThrow();
		ArgumentAsset asset = (ArgumentAsset) GraphUtil.getModelElement(label);
		IItemPropertyDescriptor text = adapt(label, IItemPropertySource.class).getPropertyDescriptor(label, GSNNotationPackage.Literals.GSN_LABEL__TEXT);
		String before = asset.getContent();
		text.setPropertyValue(label, before + " (reviewed)");
		System.out.println(asset.getIdentifier() + " content '" + before + "' -> '" + asset.getContent() + "'");
	}

	/**
	 * Job 14: copies the selected shapes with their model elements, and pastes the copies into the
	 * diagram at (500, 400), the drop location of the gesture.
	 */
	void copyPaste() {
		GSNDiagram diagram = (GSNDiagram) selection.getFirst().getOwningElement();
		Command copy = CopyCommand.create(domain, selection);
		execute(copy);
		// Only the diagram elements of the copy result are pasted.
		ClippedFragment copies = new ClippedFragment(diagram, StreamUtil.ofType(copy.getResult(), GSNDiagramElement.class).toList());
		CommandContext context = new CommandContext(diagram, List.of(diagram), new Point2D(500, 400));
		Vector offset = (Vector) adapt(diagram, IItemDropProvider.class).createDropLocation(domain, context, diagram, copies);
		System.out.println("drop location: the copies move by (" + Math.round(offset.getX()) + ", " + Math.round(offset.getY()) + ")");
		// The paste is built by the diagram's item provider, with the command context as the owner
		// of the parameter.
		execute(adapt(diagram, IEditingDomainItemProvider.class).createCommand(diagram, domain, PasteFromClipboardCommand.class, new CommandParameter(context, null, copies)));
		copies.forEach(pasted -> System.out.println("pasted " + describe((EObject) pasted) + " at " + format(new BoundsCache().getBounds((GSNDiagramElement) pasted))
				+ " in " + describe(((GSNDiagramElement) pasted).getOwningElement()) + ", its model element in " + describe(GraphUtil.getModelElement((GSNDiagramElement) pasted).eContainer())));
	}

	/**
	 * Job 15: finds "release" in the comment shapes and replaces it by "the audit", then resizes the
	 * selected shape to 80 x 50 (a solution stays square).
	 */
	void findReplace() {
		// This is a literal, case-sensitive match.
		Pattern pattern = Pattern.compile("release");
		for (GSNShape shape : StreamUtil.ofType(diagramElements(), GSNShape.class).toList()) {
			IItemSearchProvider search = adapt(shape, IItemSearchProvider.class);
			if (search.matchesText(shape, pattern)) {
				search.replaceText(shape, pattern, "the audit");
				// The cast expects only comment shapes to contain the text.
				System.out.println("replaced in " + describe(shape) + ": '" + ((Comment) GraphUtil.getModelElement(shape)).getContent() + "'");
			}
		}
		GSNShape shape = (GSNShape) selection.getFirst();
		execute(adapt(shape, IItemResizeProvider.class).getResizeCommand(domain, null, shape, DCFactory.eINSTANCE.createDimension(80, 50)));
		System.out.println(describe(shape) + " resized to 80 x 50: " + format(shape.getBounds()));
	}

	/** Job 17: the asset shapes the property sheet offers for a new shape of the diagram. */
	void assetChoices() {
		GSNDiagram diagram = StreamUtil.ofType(resource.getContents(), GSNDiagram.class).findFirst().orElseThrow();
		AssetShapeDescriptor source = new AssetShapeDescriptor(domain.getAdapterFactory(), null, diagram, diagram);
		IItemPropertyDescriptor choice = source.getPropertyDescriptors(diagram).getFirst();
		choice.getChoiceOfValues(diagram).forEach(shape -> System.out.println("choice: " + describe((EObject) shape)));
		// This takes the third choice, so at least three must be offered. It relies on the two
		// calls to getChoiceOfValues returning the same order.
		choice.setPropertyValue(diagram, choice.getChoiceOfValues(diagram).toArray()[2]);
		System.out.println("chosen: " + describe((EObject) choice.getPropertyValue(diagram)));
	}

	/** Job 18: opens the GSN notation of the project of the diagram, as the diagram's command does. */
	void open() {
		GSNDiagram diagram = StreamUtil.ofType(resource.getContents(), GSNDiagram.class).findFirst().orElseThrow();
		IItemFigureProvider figures = adapt(diagram, IItemFigureProvider.class);
		Command command = figures.getDiagramCommand(domain, diagram.getOwner(), diagram);
		System.out.println("open '" + figures.getDiagramName(diagram) + "': " + (execute(command) ? describeAll(StreamUtil.ofType(command.getResult(), EObject.class).toList()) : "no GSN project"));
	}

	/** @return whether the command could execute; it is then executed on the command stack */
	boolean execute(Command command) {
		// The boolean tells the caller whether the command ran at all.
		if (!command.canExecute()) {
			return false;
		}
		domain.getCommandStack().execute(command);
		return true;
	}

	/** @return the diagram elements of all diagrams, at any depth, in document order */
	List<EObject> diagramElements() {
		List<EObject> elements = new ArrayList<>();
		// eAllContents yields each diagram's contents in document order, parent before child, and
		// leaves out the diagram itself. A fresh list is returned, so callers can run commands
		// while they iterate over it.
		StreamUtil.ofType(resource.getContents(), GSNDiagram.class).forEach(diagram -> diagram.eAllContents().forEachRemaining(elements::add));
		return elements;
	}

	String describeAll(Collection<? extends EObject> elements) {
		// The output is bracketed and comma-separated; an empty collection gives "[]".
		return elements.stream().map(this::describe).collect(Collectors.joining(", ", "[", "]"));
	}

	/**
	 * Job 4: lays out the GSN tree of the selected shapes, or of all the diagram's shapes, and
	 * routes its edges; prints the positions before and after and the routes.
	 */
	void layout() {
		List<GSNShape> shapes = selectedShapes();
		// All shapes are taken to lie in the first shape's diagram. getFirst throws when there are
		// no shapes.
		GSNDiagram diagram = (GSNDiagram) shapes.getFirst().getOwningElement();
		printPositions("before", shapes);
		// This runs on the stack directly rather than through execute, so there is no boolean
		// result to act on.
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
			// The style may give no size, which prints as "none".
			Dimension size = adapt(shape, IItemLayoutProvider.class).computeSize(shape, cache);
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
			// With nothing selected, only the top-level elements of the first diagram are used;
			// nested shapes are left out.
			GSNDiagram diagram = StreamUtil.ofType(resource.getContents(), GSNDiagram.class).findFirst().orElseThrow();
			elements = diagram.getOwnedElements();
		}
		return StreamUtil.ofType(elements, GSNShape.class).toList();
	}

	void printPositions(String when, List<GSNShape> shapes) {
		StringBuilder positions = new StringBuilder(when + ":");
		// A new cache is built for each shape, so the "after" positions cannot be values cached
		// before the layout.
		shapes.forEach(shape -> positions.append(' ').append(name(shape)).append(format(new BoundsCache().getLocation(shape))));
		System.out.println(positions);
	}

	static String name(EObject element) {
		EObject modelElement = element instanceof DiagramElement diagramElement ? GraphUtil.getModelElement(diagramElement) : null;
		// This falls back to the class name when the element shows no GSN element.
		return modelElement instanceof GSNElement gsnElement ? gsnElement.getIdentifier() : element.eClass().getName();
	}

	static String format(Point point) {
		// Coordinates are rounded to whole numbers: (12.5, 3.4) prints as "(13, 3)".
		return point == null ? "(none)" : "(" + Math.round(point.getX()) + ", " + Math.round(point.getY()) + ")";
	}

	static String format(Bounds bounds) {
		// For example, a shape at (10, 20) sized 80 by 50 prints as "(10, 20) 80 x 50".
		return bounds == null ? "(none)" : String.format("(%.0f, %.0f) %.0f x %.0f", bounds.getX(), bounds.getY(), bounds.getWidth(), bounds.getHeight());
	}

	/**
	 * Compares the model (right) with its other version (left) as the host's compare editor would,
	 * lets the GSN post-processor group the diagram diffs, and prints each group with the diffs it
	 * refines, then the other diffs and whether the GSN diff handler handles them.
	 */
	void compare(File otherVersion) {
		// The other version is loaded into the same resource set. It is the left side, and the
		// loaded model is the right side.
		Resource other = domain.getResourceSet().getResource(URI.createFileURI(otherVersion.getAbsolutePath()), true);
		Comparison comparison = EMFCompare.compare(other, resource);
		// The post-processor runs before the loops, so the refinement groups exist when they are
		// printed.
		new GSNDiagramPostProcessor().postDiff(comparison);
		for (Diff diff : comparison.getDifferences()) {
			if (!diff.getRefinedBy().isEmpty()) {
				// Grouped diffs are expected to hold an EObject value.
				System.out.println(diff.getKind() + " " + describe((EObject) diff.getValue()) + " in " + describe(DiffUtil.getElement(diff.getMatch())) + ", grouped:");
				diff.getRefinedBy().forEach(refining -> System.out.println("    " + describe(refining)));
			}
		}
		System.out.println("other diffs:");
		for (Diff diff : comparison.getDifferences()) {
			// A diff that refines a group was already printed under that group, so each diff is
			// printed once.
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
		// The output is built from the class name, then each model element, then the ends,
		// identifier or name. For example, an edge showing a SupportedBy from G1 to G2 gives
		// "GSNEdge SupportedBy G1 -> G2".
		StringBuilder text = new StringBuilder(element.eClass().getName());
		if (element instanceof DiagramElement diagramElement) {
			for (EObject modelElement : diagramElement.getModelElement()) {
				text.append(' ').append(describe(modelElement));
			}
		}
		if (element instanceof Relationship relationship) {
			text.append(' ').append(relationship.getSource().getIdentifier()).append(" -> ").append(relationship.getTarget().getIdentifier());
		} else if (element instanceof GSNElement gsnElement && gsnElement.getIdentifier() != null) {
			text.append(' ').append(gsnElement.getIdentifier());
		} else if (element instanceof Diagram diagram) {
			text.append(" '").append(diagram.getName()).append('\'');
		}
		return text.toString();
	}

	/**
	 * @return the first diagram element, in document order, whose model element has the identifier
	 *         or an identifier that starts with it and a space
	 */
	GSNDiagramElement find(String identifier) {
		for (EObject root : resource.getContents()) {
			// The cast turns eAllContents into an Iterable for the for-each. Resources whose roots
			// are not diagrams are searched as well.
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
		// This is thrown during construction, so an unknown identifier stops the run before any
		// job executes.
		throw new IllegalArgumentException("no diagram element shows " + identifier);
	}

	void save(String job) throws IOException {
		String name = resource.getURI().trimFileExtension().lastSegment();
		URI target = URI.createFileURI(new File("target", name + "-" + job + ".gsnnotation").getAbsolutePath());
		// The resource is moved to the new URI before saving, so the input file is never
		// overwritten. For example, "model.gsnnotation" with job "layout" goes to
		// "target/model-layout.gsnnotation", relative to the working directory.
		resource.setURI(target);
		resource.save(null);
		System.out.println("saved " + target.toFileString());
	}
}
