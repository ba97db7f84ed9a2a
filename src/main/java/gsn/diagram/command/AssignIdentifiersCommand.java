package gsn.diagram.command;

import com.google.common.graph.SuccessorsFunction;
import com.google.common.graph.Traverser;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import net.dalvavo.dd.di.DiagramElement;
import net.dalvavo.dd.di.Edge;
import net.dalvavo.gsn.model.ArgumentAsset;
import net.dalvavo.gsn.model.ArgumentationElement;
import net.dalvavo.gsn.model.Assumption;
import net.dalvavo.gsn.model.AssuranceClaimPoint;
import net.dalvavo.gsn.model.Context;
import net.dalvavo.gsn.model.GSNPackage;
import net.dalvavo.gsn.model.Goal;
import net.dalvavo.gsn.model.Justification;
import net.dalvavo.gsn.model.Module;
import net.dalvavo.gsn.model.Relationship;
import net.dalvavo.gsn.model.Solution;
import net.dalvavo.gsn.model.Strategy;
import net.dalvavo.gsn.notation.GSNDecoratorShape;
import net.dalvavo.gsn.notation.GSNShape;

import org.eclipse.emf.common.command.CompoundCommand;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.edit.command.SetCommand;
import org.eclipse.emf.edit.domain.EditingDomain;

public class AssignIdentifiersCommand extends CompoundCommand {
	
	/**
	 * Any additional identifier description is appended to the ID prefix
	 * separated by this string.
	 */
	private static final String ID_SEPARATOR = " ";

	protected EditingDomain editingDomain;
	protected List<GSNShape> shapes;
	protected List<ArgumentAsset> assets;
	protected LayoutPolicy policy = LayoutPolicy.INSTANCE;

	public AssignIdentifiersCommand(EditingDomain editingDomain, List<GSNShape> shapes) {
		this.editingDomain = editingDomain;
		this.shapes = shapes;
	}

	@Override
	protected boolean prepare() {

		if (editingDomain == null || shapes == null) {
			return false;
		}
		
		assignIdentifiers(policy.findRoots(shapes));

		return super.prepare();
	}

	//--------------------------------------------------------------------------------------//
	
	private void assignIdentifiers(List<GSNShape> orderedShapes) {
		// All shapes being renumbered are collected so their old identifiers are ignored in the
		// duplicate check.
		assets = shapes.stream()
				.map(shape -> GraphUtil.getModelElement(shape, ArgumentAsset.class))
				.collect(Collectors.toList());

		// Every supported element class starts at 1 and each class counts on its own, e.g. G1, S1,
		// G2.
		Map<EClass, Integer> idCounter = initialCounters();
		Comparator<GSNShape> comparator = policy.createPositionComparator();
		Set<GSNShape> touched = new HashSet<>();

		for (GSNShape orderedShape : orderedShapes) {

			// Each ordered root is walked depth-first in pre-order, so a parent is numbered before
			// its successors; shapes reached from an earlier root are skipped through the touched
			// set.
			for (GSNShape successor : Traverser.forTree(new ShapeSuccessors(comparator)).depthFirstPreOrder(orderedShape)) {
				assignShapeId(successor, idCounter, touched);
			}
			
		}
	}
	
	private Map<EClass, Integer> initialCounters() {
		Map<EClass, Integer> counts = new HashMap<>();
		counts.put(GSNPackage.Literals.GOAL, 1);
		counts.put(GSNPackage.Literals.STRATEGY, 1);
		counts.put(GSNPackage.Literals.SOLUTION, 1);
		counts.put(GSNPackage.Literals.CONTEXT, 1);
		counts.put(GSNPackage.Literals.JUSTIFICATION, 1);
		counts.put(GSNPackage.Literals.ASSUMPTION, 1);
		counts.put(GSNPackage.Literals.MODULE, 1);
		counts.put(GSNPackage.Literals.ASSURANCE_CLAIM_POINT, 1);
		return counts;
	}
	
	static class ShapeSuccessors implements SuccessorsFunction<GSNShape> {

		final Map<GSNShape, List<GSNShape>> successorCache = new IdentityHashMap<>();
		
		Comparator<GSNShape> comparator;

		ShapeSuccessors(Comparator<GSNShape> comparator) {
			this.comparator = comparator;
		}

		@Override
		public Iterable<? extends GSNShape> successors(GSNShape shape) {
			
			return successorCache.computeIfAbsent(shape, k -> {

				// A shape already in the cache has been expanded, and the shape being expanded is
				// not cached yet, so both are filtered out as successors; this keeps cycles in the
				// graph, edges from a shape to itself among them, from making the tree traversal loop.
				final Predicate<GSNShape> visiting = node -> node == shape || successorCache.containsKey(node);
				final Predicate<GSNShape> notSeen = visiting.negate();
				
				List<GSNShape> nodes = new ArrayList<>();
				
				// Successors: claim points of this shape, targets of its
				// relationship edges, and claim points on those edges.
				
				nodes.addAll(
						claimPointShapes(shape)
							.filter(notSeen)
							.toList());
				
				nodes.addAll(
						relationEdges(shape)
							.map(edge -> (GSNShape)edge.getTarget())
							.filter(notSeen)
							.toList());
				
				nodes.addAll(
						relationEdges(shape)
							.flatMap(this::claimPointShapes)
							.filter(notSeen)
							.toList());

				// Sorting with the policy comparator fixes the order in which siblings get
				// numbers.
				nodes.sort(comparator);
				
				return nodes;
			});
		}

		private Stream<Edge> relationEdges(DiagramElement diagramElement) {
			return GraphUtil.streamOutgoingEdges(diagramElement)
					.filter(edge -> GraphUtil.hasModelElementOfType(edge, Relationship.class));
		}

		private Stream<GSNDecoratorShape> claimPointShapes(DiagramElement diagramElement) {
			return StreamUtil.ofType(diagramElement.getOwnedElements(), GSNDecoratorShape.class)
					.filter(shape -> GraphUtil.hasModelElementOfType(shape, AssuranceClaimPoint.class));
		}
	}

	private void assignShapeId(GSNShape shape, Map<EClass, Integer> idCounters, Set<GSNShape> touched) {
		// A shape reached by more than one path is numbered only on its first visit; shapes outside
		// the selection keep their identifiers.
		if (touched.contains(shape) || !shapes.contains(shape)) {
			return;
		}
		ArgumentationElement element = GraphUtil.getModelElement(shape, ArgumentationElement.class);
		String id = generateId(element, idCounters);
		append(SetCommand.create(editingDomain, element, 
				GSNPackage.Literals.GSN_ELEMENT__IDENTIFIER, 
				id));
		touched.add(shape);
	}
	
	/**
	 * Generates a new identifier for the given {@code element}, without duplicating any identifier
	 * from the model module or from any existing operation.
	 * The generated identifier is the element's ID prefix followed by a counter, plus any
	 * existing identifier description.
	 * 
	 * @return a new identifier
	 */
	private String generateId(ArgumentationElement element, Map<EClass, Integer> counters) {
		String id = nextId(element, counters);
		// Each rejected candidate still uses up a counter value, so numbers can be skipped; e.g.
		// if G2 is taken by another element, this one becomes G3.
		while (isDuplicateId(element, id)) {
			id = nextId(element, counters);
		}
		return id;
	}
	
	private boolean isDuplicateId(ArgumentationElement element, final String id) {
		final EObject container = element.eContainer();
		if (container instanceof Module) {
			return StreamUtil
					.ofType(((Module)container).getElements(), ArgumentAsset.class)
					.anyMatch(e -> !assets.contains(e) && Objects.equals(e.getIdentifier(), id));
		}
		// An element outside a Module is never considered a duplicate.
		return false;
	}

	private String nextId(ArgumentationElement element, Map<EClass, Integer> counters) {

		// An element class missing from the initial counters has no entry and fails here.
		Integer number = counters.get(element.eClass());
		counters.put(element.eClass(), number + 1);
	
		String prefix = idPrefix(element);
		String description = idDescription(element);
		if (description != null) {
			// The text after the first separator in the old identifier is kept, e.g. "G7 top
			// claim" renumbered to 1 gives "G1 top claim".
			return prefix + number + ID_SEPARATOR + description;
		} else {
			return prefix + number;
		}
	}
	
	private String idPrefix(EObject element) {
		return new GsnElementSwitch<String>() {

			@Override
			public String caseGoal(Goal object) {
				return GsnConstants.gsn_id_prefix_goal;
			}

			@Override
			public String caseStrategy(Strategy object) {
				return GsnConstants.gsn_id_prefix_strategy;
			}

			@Override
			public String caseSolution(Solution object) {
				return GsnConstants.gsn_id_prefix_solution;
			}

			@Override
			public String caseContext(Context object) {
				return GsnConstants.gsn_id_prefix_context;
			}

			@Override
			public String caseJustification(Justification object) {
				return GsnConstants.gsn_id_prefix_justification;
			}

			@Override
			public String caseAssumption(Assumption object) {
				return GsnConstants.gsn_id_prefix_assumption;
			}

			@Override
			public String caseModule(Module object) {
				return GsnConstants.gsn_id_prefix_module;
			}

			@Override
			public String caseAssuranceClaimPoint(AssuranceClaimPoint object) {
				return GsnConstants.gsn_id_prefix_assurance_claim_point;
			}

		}.doSwitch(element);
	}
	
	/**
	 * Returns any additional identifier description after the ID prefix, or {@code null} if there is
	 * no such description.
	 * In case the identifier contains a space, everything following
	 * the space character is the description.
	 */
	private String idDescription(ArgumentationElement element) {

		String identifier = Objects.toString(element.getIdentifier(), "");
		
		int index = identifier.indexOf(ID_SEPARATOR);
		// A separator at the very end, as in "G1 ", yields no description rather than an empty
		// one.
		if (index < 0 || index + ID_SEPARATOR.length() >= identifier.length()) {
			return null;
		} else {
			return identifier.substring(index + ID_SEPARATOR.length());
		}
	}
}
