/*
 * Root candidates are GSN shapes that ShapeUtil does not exclude and that own a child shape whose
 * model element is an ArgumentAsset. From each candidate, the code climbs through findParent to
 * its topmost ancestor and drops duplicate roots. The diagram variant keeps only roots owned
 * directly by a GSNDiagram. The roots are then sorted by x position, using a new BoundsCache. The
 * singleton holds no state between calls.
 */
package gsn.diagram.command;

import com.google.common.collect.Iterables;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import net.dalvavo.dd.di.Edge;
import net.dalvavo.gsn.model.ArgumentAsset;
import net.dalvavo.gsn.model.InContextOf;
import net.dalvavo.gsn.model.SupportedBy;
import net.dalvavo.gsn.notation.GSNDiagram;
import net.dalvavo.gsn.notation.GSNShape;

import org.eclipse.emf.ecore.EObject;

/**
 * Finds the root shapes of GSN shapes that own an argument asset shape, by following
 * each shape's parent links, and orders the roots by their x position.
 */
public class LayoutPolicy
{
	public static final LayoutPolicy INSTANCE = new LayoutPolicy();

	private LayoutPolicy() { }

	/** @return all roots found for the given shapes. */
	public List<GSNShape> findRoots(List<GSNShape> shapes)
	{
		return collectRoots(shapes, false);
	}

	/** @return the roots whose owning element is a diagram. */
	public List<GSNShape> findDiagramRoots(List<GSNShape> shapes)
	{
		return collectRoots(shapes, true);
	}

	public Comparator<GSNShape> createPositionComparator()
	{
		BoundsCache boundsCache = new BoundsCache();
		// Each comparator gets its own BoundsCache, created when the comparator is built.
		return Comparator.comparingDouble(s -> boundsCache.getBounds(s).getX());
	}

	/** The source of a SupportedBy edge into the shape, else of an InContextOf edge, else {@code null}. */
	public GSNShape findParent(GSNShape shape)
	{
		List<Edge> connections = new ArrayList<>();
		// The incoming edges are copied into a list so they can be scanned twice, once per
		// relationship kind.
		Iterables.addAll(connections, GraphUtil.getIncomingEdges(shape));

		// A SupportedBy parent wins over an InContextOf parent whatever the edge order; within
		// each kind, the first edge in incoming order is used. The cast needs the edge source to
		// be a GSNShape.
		for (Edge edge : connections)
		{
			if (GraphUtil.hasModelElementOfType(edge, SupportedBy.class))
			{
				return (GSNShape) edge.getSource();
			}
		}

		for (Edge edge : connections)
		{
			if (GraphUtil.hasModelElementOfType(edge, InContextOf.class))
			{
				return (GSNShape) edge.getSource();
			}
		}

		return null;
	}

	private List<GSNShape> collectRoots(List<GSNShape> shapes, boolean forDiagram)
	{
		List<GSNShape> candidates = filterRootCandidates(shapes);
		return resolveRoots(candidates, forDiagram);
	}

	private List<GSNShape> filterRootCandidates(List<GSNShape> shapes)
	{
		return StreamUtil.ofType(shapes, GSNShape.class)
				.filter(s -> !ShapeUtil.isExcluded(s))
				.filter(this::hasArgumentChild)
				.collect(Collectors.toList());
	}

	private boolean hasArgumentChild(GSNShape shape)
	{
		return shape.getOwnedElements().stream()
				.anyMatch(e -> e instanceof GSNShape && isArgumentAsset((GSNShape) e));
	}

	private boolean isArgumentAsset(GSNShape shape)
	{
		// The instanceof test also turns a null result into false.
		return GraphUtil.getModelElement(shape, ArgumentAsset.class) instanceof ArgumentAsset;
	}

	private List<GSNShape> resolveRoots(List<GSNShape> candidates, boolean forDiagram)
	{
		Comparator<GSNShape> comparator = createPositionComparator();
		List<GSNShape> roots = new ArrayList<>();
		for (GSNShape shape : candidates)
		{
			// Each candidate starts with a new visited set, so cycle detection covers only that
			// candidate's climb.
			GSNShape root = climbToTopmost(shape, new HashSet<>());
			// The diagram filter is applied to the root reached by climbing, not to the candidate
			// itself.
			if (forDiagram && isNotOnDiagram(root))
			{
				continue;
			}
			// Keeps the first occurrence of each root; the order they were found in is then
			// replaced by the position sort.
			if (!roots.contains(root))
			{
				roots.add(root);
			}
		}
		roots.sort(comparator);
		return roots;
	}

	private boolean isNotOnDiagram(GSNShape shape)
	{
		return !(shape.getOwningElement() instanceof GSNDiagram);
	}

	private GSNShape climbToTopmost(GSNShape shape, Set<EObject> visited)
	{
		GSNShape parent = findParent(shape);
		visited.add(shape);
		if (parent == null)
		{
			return shape;
		}
		// Stops on a cycle and returns the last new shape. For A and B each the parent of the
		// other, climbing from A visits A, then B, finds A already visited and returns B.
		if (visited.contains(parent))
		{
			return shape;
		}
		// Recursion depth grows with the length of the parent chain.
		return climbToTopmost(parent, visited);
	}
}
