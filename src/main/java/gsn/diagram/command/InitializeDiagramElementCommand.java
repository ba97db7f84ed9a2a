/*
 * Builds, as one compound command, the model and notation children that a newly created GSN
 * diagram element needs. prepare first queues a create-child command for each model element of the
 * new element that is not yet attached, so that it is parented in a Module found by
 * ParentParameterSwitch. LabelCreationSwitch then queues label shapes, stereotype applications, a
 * default size, relationship source and target, and claim-point links. Everything is queued with
 * append and runs only when the compound executes, so both switches read the diagram as it stood
 * before any of these commands take effect.
 */
package gsn.diagram.command;

import java.util.Collections;
import java.util.Set;

import net.dalvavo.emf.common.ecore.EcoreHelper;
import net.dalvavo.gsn.model.ArgumentAsset;
import net.dalvavo.gsn.model.ArgumentationElement;
import net.dalvavo.gsn.model.Assumption;
import net.dalvavo.gsn.model.AssuranceClaimPoint;
import net.dalvavo.gsn.model.Comment;
import net.dalvavo.gsn.model.Context;
import net.dalvavo.gsn.model.GSNPackage;
import net.dalvavo.gsn.model.Goal;
import net.dalvavo.gsn.model.InContextOf;
import net.dalvavo.gsn.model.Justification;
import net.dalvavo.gsn.model.Module;
import net.dalvavo.gsn.model.Relationship;
import net.dalvavo.gsn.model.Solution;
import net.dalvavo.gsn.model.Strategy;
import net.dalvavo.gsn.model.SupportedBy;
import net.dalvavo.gsn.notation.GSNContentLabel;
import net.dalvavo.gsn.notation.GSNDecoratorShape;
import net.dalvavo.gsn.notation.GSNDiagram;
import net.dalvavo.gsn.notation.GSNDiagramElement;
import net.dalvavo.gsn.notation.GSNEdge;
import net.dalvavo.gsn.notation.GSNIdentifierLabel;
import net.dalvavo.gsn.notation.GSNLabel;
import net.dalvavo.gsn.notation.GSNNotationFactory;
import net.dalvavo.gsn.notation.GSNNotationPackage;
import net.dalvavo.gsn.notation.GSNShape;
import net.dalvavo.notation.DiagramElement;
import net.dalvavo.notation.NotationPackage;
import net.dalvavo.notation.Shape;
import net.dalvavo.notation.Size;
import net.dalvavo.project.Facet;
import net.dalvavo.project.Project;
import net.dalvavo.project.ProjectUtils;

import org.eclipse.emf.common.command.CompoundCommand;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.edit.command.AddCommand;
import org.eclipse.emf.edit.command.CommandParameter;
import org.eclipse.emf.edit.command.CreateChildCommand;
import org.eclipse.emf.edit.command.SetCommand;
import org.eclipse.emf.edit.domain.EditingDomain;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * A command that creates child elements of a newly-created diagram element.
 *
 */
public class InitializeDiagramElementCommand extends CompoundCommand {

	static final Logger logger = LoggerFactory.getLogger(InitializeDiagramElementCommand.class);	
	
	/**
	 * The editing domain for the command.
	 */
	protected EditingDomain editingDomain;
	
	/**
	 * The target object.
	 */
	protected EObject target;
	
	/**
	 * The newly-created diagram element.
	 */
	protected Object diagramElement;
	
	protected int index;
	
	public InitializeDiagramElementCommand(EditingDomain editingDomain, EObject target, Object diagramElement, int index) {
		super("InitializeGSNDiagramElement", "InitializeGSNDiagramElement");
		this.editingDomain = editingDomain;
		this.target = target;
		this.diagramElement = diagramElement;
		this.index = index;
	}

	@Override
	protected boolean prepare() {
		
		// A null target or a non-diagram object makes the command unexecutable before anything is
		// appended.
		if (target == null || !(diagramElement instanceof DiagramElement)) {
			return false;
		}
		
		DiagramElement newElement = (DiagramElement)diagramElement;
		
		for (EObject directChild : newElement.getModelElement()) {
			
			// Model elements that already belong to the editing domain need no owner; only new
			// ones get a create-child command.
			if (EcoreHelper.isAttached(editingDomain, directChild)) {
				continue;
			}
			
			// One child with no resolvable owner makes the whole command unexecutable, even if
			// earlier children were already appended.
			if (!appendChildCommand(directChild)) {
				return false;
			}
		}

		// initializeElement runs first because it appends more commands, so isEmpty is checked
		// afterwards. Passing on an empty list keeps the command executable when nothing had to be
		// created, since the inherited prepare is skipped in that case.
		return initializeElement(newElement) && 
				(isEmpty() || super.prepare());
	}
	
	/**
	 * Appends an create-child command to CompoundCommand depending
	 * on the model object.
	 */
	protected boolean appendChildCommand(EObject child) {
		
		// The switch packs owner, containment feature and child into one parameter; null means no
		// case could place the child.
		CommandParameter parameter = new ParentParameterSwitch().doSwitch(child);
		
		if (parameter == null) {
			return false;
		}
		
		Object owner = parameter.getOwner();
		// The owner is the sole affected object reported after the create-child command executes.
		Set<Object> result = Collections.singleton(owner);
		append(CreateChildCommand.create(editingDomain, owner, parameter, result));
		
		return true;
	}
	
	/**
	 * Initializes newly-created diagram element, i.e. provides font, content label, and identifier label.
	 */
	protected boolean initializeElement(DiagramElement newElement) {
		// A null result from the switch counts as failure, the same as an explicit false.
		final Boolean initialized = new LabelCreationSwitch().doSwitch(newElement);
		return initialized != null && initialized.booleanValue();
	}
	
	protected Facet getGsnFacet() {
		Project p = ProjectUtils.findProject(editingDomain.getResourceSet(), target);
		// Returns null when the target belongs to no project; that null facet is then passed
		// unchecked to every DiagramCommandFactory call.
		return p != null ? p.getFacet("net.dalvavo.gsn") : null;
	}
	
	/**
	 * Splits a direct child of a newly-created diagram element into the 
	 * model element that needs to be parented, and the owner of that
	 * parent relationship (wrapped by a CommandParameter instance).
	 */
	protected class ParentParameterSwitch extends GsnElementSwitch<CommandParameter> {

		/**
		 * When {@link ArgumentationElement} is added to a diagram, the
		 * diagram and argument structure are linked using the
		 * {@link Module}'s containment mechanism.
		 */
		public CommandParameter createElementParameter(ArgumentationElement element) {
			Module module = findModule();
			// The fallback calls the inherited case rather than caseArgumentationElement, which is
			// overridden to come back here and would recurse.
			return module != null ? new CommandParameter(module, GSNPackage.Literals.MODULE__ELEMENTS, element) : 
				super.caseArgumentationElement(element);
		}

		/**
		 * When {@link Comment} is added to a diagram (this case), the
		 * diagram and the comment are linked using the
		 * {@link Module}'s containment mechanism.
		 */
		public CommandParameter createCommentParameter(Comment comment) {
			Module module = findModule();
			return module != null ? new CommandParameter(module, GSNPackage.Literals.MODULE__COMMENTS, comment) : 
				super.caseComment(comment);
		}

		/**
		 * When {@link AssuranceClaimPoint} is added to a diagram element, the
		 * claim point is placed in the {@link Module} that contains the
		 * target's argumentation element.
		 */
		public CommandParameter createClaimPointParameter(AssuranceClaimPoint point) {
			// The claim point goes in the Module that encloses the target element's argumentation
			// element, not in the module found by findModule.
			if (target instanceof GSNDiagramElement) {
				Module module = EcoreHelper.getAncestor(Module.class, 
						GraphUtil.getModelElement((GSNDiagramElement)target, ArgumentationElement.class));
				if (module != null) {
					return new CommandParameter(module, GSNPackage.Literals.MODULE__ELEMENTS, point);
				}
			}

			// The inherited case is called directly, because the overridden
			// caseAssuranceClaimPoint would call this method again.
			return super.caseAssuranceClaimPoint(point);
		}

		/**
		 * Tries three sources in order and stops at the first hit. For an edge, it uses the Module
		 * enclosing the source's asset; otherwise a target shape that itself shows a Module;
		 * otherwise the owner of a target diagram, cast to Module.
		 */
		private Module findModule() {
			if (diagramElement instanceof GSNEdge) {
				GSNDiagramElement source = ((GSNEdge)diagramElement).getSource();
				if (source != null) {
					Module module = EcoreHelper.getAncestor(Module.class, 
							GraphUtil.getModelElement(source, ArgumentAsset.class));
					if (module != null) {
						return module;
					}
				}
			}
			if (target instanceof GSNShape) {
				Module module = GraphUtil.getModelElement((GSNShape)target, Module.class);
				if (module != null) {
					return module;
				}
			}
			if (target instanceof GSNDiagram) {
				GSNDiagram diagram = (GSNDiagram)target;
				return (Module)diagram.getOwner();
			}
			return null;
		}
		
		@Override
		public CommandParameter caseAssuranceClaimPoint(AssuranceClaimPoint object) {
			return createClaimPointParameter(object);
		}

		@Override
		public CommandParameter caseComment(Comment object) {
			return createCommentParameter(object);
		}

		@Override
		public CommandParameter caseArgumentationElement(ArgumentationElement object) {
			return createElementParameter(object);
		}
	}
	
	/**
	 * Initializes newly-created diagram element by creating the following sub elements:
	 * - Font
	 * - Content label
	 * - Identifier label
	 */
	protected class LabelCreationSwitch extends GsnNotationSwitch<Boolean> {
		
		/**
		 * Appends the "font" command for the element.
		 */
		public Boolean createFontCommand(GSNDiagramElement object) {
			// Every diagram element that reaches this case gets a font stereotype application from
			// the GSN facet.
			Facet facet = getGsnFacet();
			append(DiagramCommandFactory.create(editingDomain, object, facet, "font"));
			return true;
		}

		public Boolean visitShape(GSNShape shape) {
			// Decorators get no shape labels here; their claim-point label comes from
			// visitDecorator.
			if (shape instanceof GSNDecoratorShape) {
				return super.caseShape(shape);
			}

			EObject model = GraphUtil.getModelElement(shape);
			
			// An asset type missing from this chain gets no labels or size but still counts as
			// initialized.
			if (model instanceof ArgumentAsset) {
				
				if (model instanceof Goal) {
					createShapeLabels(shape, model, "goal");
				} else if (model instanceof Strategy) {
					createShapeLabels(shape, model, "strategy");
				} else if (model instanceof Solution) {
					createShapeLabels(shape, model, "solution");
				} else if (model instanceof Context) {
					createShapeLabels(shape, model, "context");
				} else if (model instanceof Justification) {
					createShapeLabels(shape, model, "justification");
				} else if (model instanceof Assumption) {
					createShapeLabels(shape, model, "assumption");
				} else if (model instanceof Module) {
					createShapeLabels(shape, model, "module");
				}
				
			} else if (model instanceof Comment) {
				createShapeLabels(shape, model, "note");
			} else {
				// A model that is neither an asset nor a comment makes initializeElement, and so
				// prepare, fail.
				return false;
			}
			
			// Hands off to the inherited case instead of returning true, so the result that
			// reaches initializeElement is whatever the switch yields from there.
			return super.caseShape(shape);
		}
		
		public Boolean visitDecorator(GSNDecoratorShape shape) {
			AssuranceClaimPoint claimPoint = GraphUtil.getModelElement(shape, AssuranceClaimPoint.class);
			
			if (claimPoint != null) {
				
				Facet facet = getGsnFacet();
				
				GSNLabel symbolLabel = GSNNotationFactory.eINSTANCE.createGSNLabel();
				// The label shows the claim point itself, so it is added as the label's model
				// element before the label is attached.
				symbolLabel.getModelElement().add(claimPoint);
				appendChildElement(shape, symbolLabel);
				append(DiagramCommandFactory.create(editingDomain, symbolLabel, facet, "label"));
				
				if (target instanceof GSNDiagramElement) {
					
					EObject model = GraphUtil.getModelElement((GSNDiagramElement)target);
					
					// The contains check stops the same relationship from being added to the claim
					// point twice when it is already linked.
					if (model != null && !claimPoint.getRelationships().contains(model)) {
						append(AddCommand.create(editingDomain, claimPoint, 
								GSNPackage.Literals.ASSURANCE_CLAIM_POINT__RELATIONSHIPS, model));
					}
				}
			}
			
			return super.caseDecoratorShape(shape);
		}
		
		public Boolean visitEdge(GSNEdge edge) {
			EObject model = GraphUtil.getModelElement(edge);
			if (model instanceof SupportedBy) {
				createEdgeCommands(edge, "supported_by", (Relationship)model);
			} else if (model instanceof InContextOf) {
				createEdgeCommands(edge, "in_context_of", (Relationship)model);
			} else if (edge.getSource() != null && GraphUtil.getModelElement(edge.getSource()) instanceof Comment) {
				createEdgeCommands(edge, "note_anchor", null);
			}
			return super.caseEdge(edge);
		}

		/**
		 * Shape labels: For argument assets: identifier_label, content_label, and for
		 * Justification and Assumption a symbol.
		 * Note: For Comment element: label.
		 */
		void createShapeLabels(GSNShape shape, EObject model, String shapeStereotype) {
			// Labels are queued before the size and shape stereotype, and each label is attached
			// to the shape before its own stereotype command.
			Facet facet = getGsnFacet();
			
			if (model instanceof ArgumentAsset) {
				GSNIdentifierLabel identifierLabel = GSNNotationFactory.eINSTANCE.createGSNIdentifierLabel();
				identifierLabel.getModelElement().add(model);
				appendChildElement(shape, identifierLabel);
				append(DiagramCommandFactory.create(editingDomain, identifierLabel, facet, "identifier_label"));
				GSNContentLabel contentLabel = GSNNotationFactory.eINSTANCE.createGSNContentLabel();
				contentLabel.getModelElement().add(model);
				appendChildElement(shape, contentLabel);
				append(DiagramCommandFactory.create(editingDomain, contentLabel, facet, "content_label"));
				// Only justifications and assumptions get the extra symbol label, with fixed text
				// J or A.
				if (model instanceof Justification || model instanceof Assumption) {
					GSNLabel symbolLabel = GSNNotationFactory.eINSTANCE.createGSNLabel();
					if (model instanceof Justification) {
						symbolLabel.setText("J");
					} else if (model instanceof Assumption) {
						symbolLabel.setText("A");
					}
					appendChildElement(shape, symbolLabel);
					append(DiagramCommandFactory.create(editingDomain, symbolLabel, facet, "symbol"));
				}
			} else if (model instanceof Comment) {
				GSNLabel label = GSNNotationFactory.eINSTANCE.createGSNLabel();
				label.getModelElement().add(model);
				appendChildElement(shape, label);
				append(DiagramCommandFactory.create(editingDomain, label, facet, "label"));
			}
			
			applyDefaultSize(shape, shapeStereotype);
			append(DiagramCommandFactory.create(editingDomain, shape, facet, shapeStereotype));
		}
		
		/**
		 * Creates a new GSNEdge's stereotype applications, and sets its
		 * source and target elements in its underlying [Relationship] model
		 * element.
		 */
		void createEdgeCommands(GSNEdge edge, String stereotype, Relationship relationship) {
			append(DiagramCommandFactory.create(editingDomain, edge, getGsnFacet(), stereotype));
			if (relationship != null) {
				DiagramElement source = edge.getSource();
				DiagramElement target = edge.getTarget();
				// One SetCommand is queued per model element, so if the source shows several, the
				// last one executed decides the relationship's source; the same holds for the
				// target.
				for (EObject modelObject : source.getModelElement()) {
					append(SetCommand.create(editingDomain, relationship, GSNPackage.Literals.RELATIONSHIP__SOURCE, modelObject));
				}
				for (EObject modelObject : target.getModelElement()) {
					append(SetCommand.create(editingDomain, relationship, GSNPackage.Literals.RELATIONSHIP__TARGET, modelObject));
				}
			}
		}

		private void appendChildElement(DiagramElement parent, DiagramElement child) {
			append(AddCommand.create(editingDomain, 
					parent, 
					GSNNotationPackage.Literals.GSN_DIAGRAM_ELEMENT__OWNED_ELEMENTS, 
					child));
		}
		
		
		private void applyDefaultSize(Shape shape, String elementType) {
			if (shape.getSize() != null) {
				return; // keep an existing size
			}
			
			// The key is built from the stereotype, for example "goal" becomes
			// gsn.goal.default_size; with no size for that key, the shape is left unsized.
			Size defaultSize = DefaultSizeProvider.sizeFor("gsn." + elementType + ".default_size");
			if (defaultSize != null) {
				append(SetCommand.create(editingDomain, shape, NotationPackage.Literals.SHAPE__SIZE, defaultSize));
			}
		}
		
		@Override
		public Boolean caseDecoratorShape(GSNDecoratorShape object) {
			return visitDecorator(object);
		}

		@Override
		public Boolean caseShape(GSNShape object) {
			return visitShape(object);
		}

		@Override
		public Boolean caseEdge(GSNEdge object) {
			return visitEdge(object);
		}

		@Override
		public Boolean caseDiagramElement(GSNDiagramElement object) {
			// Elements matched by none of the more specific cases above fall through to here and
			// only get the font command.
			return createFontCommand(object);
		}
	}
}
