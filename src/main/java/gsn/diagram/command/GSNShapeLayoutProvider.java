/*
 * Chooses a layout style for GSN shapes and labels, then uses it to compute positions and sizes.
 * doSwitch reaches getShapeStyle through the caseShape override and getDecoratorLabelStyle through
 * caseLabel. Each static style is a builder-made tree of composite, ellipse, flow, free and label
 * layouts, keyed by the names that groupLabelsByKind gives the shape's labels. Every compute
 * method looks up a style, groups the shape's labels from the BoundsCache and computes new bounds;
 * the label methods then ask the style for its children's locations or sizes. Decorator shapes
 * bypass styles for their own geometry: they are a fixed 20x20, placed by rule.
 */
package gsn.diagram.command;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.dalvavo.dd.dc.AlignmentKind;
import net.dalvavo.dd.dc.Bounds;
import net.dalvavo.dd.dc.DCFactory;
import net.dalvavo.dd.dc.Dimension;
import net.dalvavo.dd.dc.Point;
import net.dalvavo.dd.di.DiagramElement;
import net.dalvavo.gsn.model.Assumption;
import net.dalvavo.gsn.model.AssuranceClaimPoint;
import net.dalvavo.gsn.model.Comment;
import net.dalvavo.gsn.model.Context;
import net.dalvavo.gsn.model.Goal;
import net.dalvavo.gsn.model.Justification;
import net.dalvavo.gsn.model.Solution;
import net.dalvavo.gsn.model.Strategy;
import net.dalvavo.gsn.notation.GSNContentLabel;
import net.dalvavo.gsn.notation.GSNDecoratorShape;
import net.dalvavo.gsn.notation.GSNEdge;
import net.dalvavo.gsn.notation.GSNIdentifierLabel;
import net.dalvavo.gsn.notation.GSNLabel;
import net.dalvavo.gsn.notation.GSNNotationPackage;
import net.dalvavo.gsn.notation.GSNShape;
import net.dalvavo.gsn.notation.GSNSharedGroup;
import net.dalvavo.notation.Edge;
import net.dalvavo.notation.Shape;

import org.eclipse.emf.ecore.EObject;

public class GSNShapeLayoutProvider extends GsnNotationSwitch<ShapeLayout>
{
	/**
	 * The ID_LABEL_KEY, CONTENT_LABEL_KEY, LABEL_KEY and FREE_KEY names must match the group keys
	 * made in groupLabelsByKind, or the layouts find no labels to place. FLOW_KEY names only the
	 * flow layouts.
	 */
	public static final String FLOW_KEY = "flow";
	public static final String ID_LABEL_KEY = "idLabel";
	public static final String CONTENT_LABEL_KEY = "contentLabel";
	public static final String LABEL_KEY = "label";
	public static final String FREE_KEY = "free";
	public static final double TEXT_SIZE_LARGE = 12.0d;
	public static final double TEXT_SIZE_SMALL = 10.0d;
	public static final double PADDING_LARGE = 15.0d;
	public static final double PADDING_XLARGE = 20.0d;
	/**
	 * Used for the module's free-layout left margin and for the decorator label's top margin.
	 */
	public static final double MARGIN = 10.0d;

	/**
	 * A box at least 50 wide and 46 high holding a flow of the identifier label and then a
	 * wrapping content label. Both labels have padding (4, 5), a minimum width of 30 and start
	 * alignment.
	 */
	private final static CompositeLayout GOAL_STYLE =
			new CompositeLayout.Builder()
					.minWidth(50.0d)
					.minHeight(46.0d)
					.add(new FlowLayout.Builder(FLOW_KEY)
							.item(new LabelLayout.Builder(ID_LABEL_KEY).padding(4.0d, 5.0d)
									.minWidth(30.0d)
									.horizontalAlignment(AlignmentKind.START)
									.text(LabelTexts.fromFeature(GSNNotationPackage.Literals.GSN_LABEL__TEXT)),
									true, false)
							.item(new LabelLayout.Builder(CONTENT_LABEL_KEY).padding(4.0d, 5.0d)
									.minWidth(30.0d)
									.horizontalAlignment(AlignmentKind.START)
									.wrap(true)
									.text(LabelTexts.fromFeature(GSNNotationPackage.Literals.GSN_LABEL__TEXT)),
									true, true))
					.build();

	/**
	 * Same structure as GOAL_STYLE, except that the second padding value is 14 instead of 5.
	 */
	private final static CompositeLayout STRATEGY_STYLE = new CompositeLayout.Builder()
			.minWidth(50.0d)
			.minHeight(46.0d)
			.add(new FlowLayout.Builder(FLOW_KEY)
					.item(new LabelLayout.Builder(ID_LABEL_KEY).padding(4.0d, 14.0d)
							.minWidth(30.0d)
							.horizontalAlignment(AlignmentKind.START)
							.text(LabelTexts.fromFeature(GSNNotationPackage.Literals.GSN_LABEL__TEXT)),
							true, false)
					.item(new LabelLayout.Builder(CONTENT_LABEL_KEY).padding(4.0d, 14.0d)
							.minWidth(30.0d)
							.horizontalAlignment(AlignmentKind.START)
							.wrap(true)
							.text(LabelTexts.fromFeature(GSNNotationPackage.Literals.GSN_LABEL__TEXT)),
							true, true))
			.build();

	/**
	 * A circle at least 50 wide with no minimum height and no label padding. The content label is
	 * pushed below the identifier by an 8-point top margin.
	 */
	private final static ShapeLayout SOLUTION_STYLE = new EllipseLayout.Builder()
			.circle(true)
			.minWidth(50.0d)
			.add(new FlowLayout.Builder(FLOW_KEY)
					.item(new LabelLayout.Builder(ID_LABEL_KEY)
							.minWidth(30.0d)
							.horizontalAlignment(AlignmentKind.START)
							.text(LabelTexts.fromFeature(GSNNotationPackage.Literals.GSN_LABEL__TEXT)),
							true, false)
					.item(new LabelLayout.Builder(CONTENT_LABEL_KEY)
							.marginTop(8.0d)
							.minWidth(30.0d)
							.horizontalAlignment(AlignmentKind.START)
							.wrap(true)
							.text(LabelTexts.fromFeature(GSNNotationPackage.Literals.GSN_LABEL__TEXT)),
							true, true))
			.build();

	/**
	 * Same structure as GOAL_STYLE, except that the second padding value is 10.
	 */
	private final static CompositeLayout CONTEXT_STYLE = new CompositeLayout.Builder()
			.minWidth(50.0d)
			.minHeight(46.0d)
			.add(new FlowLayout.Builder(FLOW_KEY)
					.item(new LabelLayout.Builder(ID_LABEL_KEY).padding(4.0d, 10.0d)
							.minWidth(30.0d)
							.horizontalAlignment(AlignmentKind.START)
							.text(LabelTexts.fromFeature(GSNNotationPackage.Literals.GSN_LABEL__TEXT)),
							true, false)
					.item(new LabelLayout.Builder(CONTENT_LABEL_KEY).padding(4.0d, 10.0d)
							.minWidth(30.0d)
							.horizontalAlignment(AlignmentKind.START)
							.wrap(true)
							.text(LabelTexts.fromFeature(GSNNotationPackage.Literals.GSN_LABEL__TEXT)),
							true, true))
			.build();

	/**
	 * A non-circular ellipse holding the identifier flow, plus a separate LABEL_KEY label aligned
	 * to the end on both axes. Unlike the box styles, it sets no minimum size on the outer
	 * composite.
	 */
	private final static ShapeLayout JUSTIFICATION_STYLE = new CompositeLayout.Builder()
			.add(new EllipseLayout.Builder()
					.circle(false)
					.add(new FlowLayout.Builder(FLOW_KEY)
							.item(new LabelLayout.Builder(ID_LABEL_KEY)
									.minWidth(50.0d)
									.text(LabelTexts.fromFeature(GSNNotationPackage.Literals.GSN_LABEL__TEXT)),
									true, false)
							.item(new LabelLayout.Builder(CONTENT_LABEL_KEY)
									.horizontalAlignment(AlignmentKind.START)
									.wrap(true)
									.text(LabelTexts.fromFeature(GSNNotationPackage.Literals.GSN_LABEL__TEXT)),
									true, true)))
			.add(new LabelLayout.Builder(LABEL_KEY)
					.horizontalAlignment(AlignmentKind.END)
					.verticalAlignment(AlignmentKind.END)
					.text(LabelTexts.fromFeature(GSNNotationPackage.Literals.GSN_LABEL__TEXT)))
			.build();

	/**
	 * Built with the same structure and values as JUSTIFICATION_STYLE.
	 */
	private final static ShapeLayout ASSUMPTION_STYLE = new CompositeLayout.Builder()
			.add(new EllipseLayout.Builder()
					.circle(false)
					.add(new FlowLayout.Builder(FLOW_KEY)
							.item(new LabelLayout.Builder(ID_LABEL_KEY)
									.minWidth(50.0d)
									.text(LabelTexts.fromFeature(GSNNotationPackage.Literals.GSN_LABEL__TEXT)),
									true, false)
							.item(new LabelLayout.Builder(CONTENT_LABEL_KEY)
									.horizontalAlignment(AlignmentKind.START)
									.wrap(true)
									.text(LabelTexts.fromFeature(GSNNotationPackage.Literals.GSN_LABEL__TEXT)),
									true, true)))
			.add(new LabelLayout.Builder(LABEL_KEY)
					.horizontalAlignment(AlignmentKind.END)
					.verticalAlignment(AlignmentKind.END)
					.text(LabelTexts.fromFeature(GSNNotationPackage.Literals.GSN_LABEL__TEXT)))
			.build();

	/**
	 * Places nested shapes (the FREE_KEY group) in a free layout offset by 10 left and 15 top,
	 * with the label flow also starting 15 down. Here the content item's second flag is false,
	 * where the other styles use true.
	 */
	private final static CompositeLayout MODULE_STYLE = new CompositeLayout.Builder()
			.minWidth(50.0d)
			.minHeight(46.0d)
			.add(new FreeLayout.Builder(FREE_KEY).marginLeft(MARGIN)
					.marginTop(15.0d))
			.add(new FlowLayout.Builder(FLOW_KEY)
					.item(new LabelLayout.Builder(ID_LABEL_KEY).padding(4.0d, 5.0d)
							.minWidth(30.0d)
							.horizontalAlignment(AlignmentKind.START)
							.text(LabelTexts.fromFeature(GSNNotationPackage.Literals.GSN_LABEL__TEXT)),
							true, false)
					.item(new LabelLayout.Builder(CONTENT_LABEL_KEY).padding(4.0d, 5.0d)
							.minWidth(30.0d)
							.horizontalAlignment(AlignmentKind.START)
							.wrap(true)
							.text(LabelTexts.fromFeature(GSNNotationPackage.Literals.GSN_LABEL__TEXT)),
							true, false)
					.marginTop(15.0d))
			.build();

	/**
	 * The smallest box, at least 25.5 by 20, with a single wrapping LABEL_KEY label whose insets
	 * are (2, 12, 2, 2) and whose minimum width is 11.
	 */
	private static final CompositeLayout COMMENT_STYLE = new CompositeLayout.Builder()
			.minWidth(25.5d)
			.minHeight(20.0d)
			.add(new FlowLayout.Builder(FLOW_KEY)
					.item(new LabelLayout.Builder(LABEL_KEY)
							.insets(2.0d, 12.0d, 2.0d, 2.0d)
							.minWidth(11.0d)
							.horizontalAlignment(AlignmentKind.START)
							.wrap(true)
							.text(LabelTexts.fromFeature(GSNNotationPackage.Literals.GSN_LABEL__TEXT)),
							true, true))
			.build();

	/**
	 * Applied only to labels owned by a decorator shape; the label has a bottom margin of 25 and a
	 * top margin of MARGIN.
	 */
	public final static ShapeLayout DECORATOR_STYLE = new CompositeLayout.Builder()
			.add(new LabelLayout.Builder(LABEL_KEY)
					.marginBottom(25.0d)
					.marginTop(MARGIN)
					.text(LabelTexts.fromFeature(GSNNotationPackage.Literals.GSN_LABEL__TEXT)))
			.build();

	/**
	 * The styles are static, so every instance, this shared one included, returns the same layout
	 * objects.
	 */
	public static final GSNShapeLayoutProvider INSTANCE = new GSNShapeLayoutProvider();

	/**
	 * Returns null for labels and for shapes with an AssuranceClaimPoint model element, and the
	 * compute methods then return null too. Otherwise the first model element, in list order, that
	 * matches a known kind decides the style. For example, a shape holding [Comment, Goal] gets
	 * COMMENT_STYLE.
	 */
	public ShapeLayout getShapeStyle(GSNShape shape)
	{
		if (shape instanceof GSNLabel)
		{
			return null;
		}
		if (GraphUtil.hasModelElementOfType(shape, AssuranceClaimPoint.class))
		{
			return null;
		}
		for (Iterator<EObject> i = shape.getModelElement().iterator(); i.hasNext(); )
		{
			EObject e = i.next();
			if (e instanceof Goal)
			{
				return GOAL_STYLE;
			}
			if (e instanceof Strategy)
			{
				return STRATEGY_STYLE;
			}
			if (e instanceof Solution)
			{
				return SOLUTION_STYLE;
			}
			if (e instanceof Context)
			{
				return CONTEXT_STYLE;
			}
			if (e instanceof Justification)
			{
				return JUSTIFICATION_STYLE;
			}
			if (e instanceof Assumption)
			{
				return ASSUMPTION_STYLE;
			}
			if (e instanceof net.dalvavo.gsn.model.Module)
			{
				return MODULE_STYLE;
			}
			if (e instanceof Comment)
			{
				return COMMENT_STYLE;
			}
		}
		// Calls the superclass's caseShape rather than this class's override, so the lookup does
		// not loop back into getShapeStyle.
		return super.caseShape(shape);
	}

	/**
	 * Only a label whose owning element is a GSNDecoratorShape gets a style; any other label gets
	 * null.
	 */
	public ShapeLayout getDecoratorLabelStyle(GSNLabel label)
	{
		if (label.getOwningElement() instanceof GSNDecoratorShape)
		{
			return DECORATOR_STYLE;
		}
		return null;
	}

	/**
	 * Objects that are not EObjects get null; EObjects go through doSwitch to the case methods.
	 */
	public ShapeLayout getObjectStyle(Object o)
	{
		if (o instanceof EObject)
		{
			return doSwitch((EObject) o);
		}
		return null;
	}

	/**
	 * Decorators on edges, or on the shared group of edges, sit at a fixed offset of half their
	 * 20x20 size (see computeSize). Other decorators are centred under their owner.
	 */
	public Point computeLocation(Shape shape, BoundsCache boundsCache)
	{
		if (shape instanceof GSNDecoratorShape)
		{
			Object owner = boundsCache.getOwner(shape);
			if (owner instanceof Edge || owner instanceof GSNSharedGroup)
			{
				return DCFactory.eINSTANCE.createPoint(-10.0d, -10.0d);
			}
			// centred horizontally below the owner
			Dimension ownerSize = boundsCache.getDimension(owner);
			// The gap below the owner comes from DecoratorOffsets for this particular shape.
			double gap = DecoratorOffsets.forShape(shape).getOffset(shape);
			// The 20 matches the fixed decorator width in computeSize. For an owner of 120x60 with
			// a gap of 5, x = (120 - 20) / 2 = 50 and y = 60 + 5 = 65.
			double x = (ownerSize.getWidth() - 20.0d) / 2.0d;
			double y = ownerSize.getHeight() + gap;
			return DCFactory.eINSTANCE.createPoint(x, y);
		}
		// For any other shape, the location is the x and y of bounds that the style computes from
		// the grouped labels.
		ShapeLayout style = getObjectStyle(shape);
		if (style == null)
		{
			return null;
		}
		Map<String, List<DiagramElement>> groupedLabels = groupLabelsByKind(boundsCache.getLabels(shape));
		Bounds bounds = DCFactory.eINSTANCE.createBounds();
		// The Bounds object is created new on every call, so computeLocation and computeSize each
		// run the full computation.
		style.computeBounds(shape, shape, groupedLabels, boundsCache, bounds);
		return DCFactory.eINSTANCE.createPoint(bounds.getX(), bounds.getY());
	}

	public Dimension computeSize(Shape shape, BoundsCache boundsCache)
	{
		if (shape instanceof GSNDecoratorShape)
		{
			// Decorators are a fixed 20x20 whatever their content, and computeLocation relies on
			// that width.
			return DCFactory.eINSTANCE.createDimension(20.0d, 20.0d);
		}
		ShapeLayout style = getObjectStyle(shape);
		if (style == null)
		{
			return null;
		}
		Map<String, List<DiagramElement>> groupedLabels = groupLabelsByKind(boundsCache.getLabels(shape));
		Bounds bounds = DCFactory.eINSTANCE.createBounds();
		style.computeBounds(shape, shape, groupedLabels, boundsCache, bounds);
		return DCFactory.eINSTANCE.createDimension(bounds.getWidth(), bounds.getHeight());
	}

	public Point computeLabelLocation(Shape shape, Object label, BoundsCache boundsCache)
	{
		// For a decorator shape the style comes from the label, so a label owned by the decorator
		// gets DECORATOR_STYLE; otherwise it comes from the shape itself. The labels grouped are
		// always the shape's.
		Object key = (shape instanceof GSNDecoratorShape) ? label : shape;
		ShapeLayout style = getObjectStyle(key);
		if (style == null)
		{
			return null;
		}
		Map<String, List<DiagramElement>> groupedLabels = groupLabelsByKind(boundsCache.getLabels(shape));
		Bounds bounds = DCFactory.eINSTANCE.createBounds();
		style.computeBounds(shape, shape, groupedLabels, boundsCache, bounds);
		// The style first computes the whole shape's bounds and then places the children within
		// them. get returns null for a label the style did not place.
		Map<Object, Point> locations = style.computeChildren(groupedLabels, bounds, boundsCache, Point.class);
		return locations.get(label);
	}

	public Dimension computeLabelSize(Shape shape, Object label, BoundsCache boundsCache)
	{
		Object key = (shape instanceof GSNDecoratorShape) ? label : shape;
		ShapeLayout style = getObjectStyle(key);
		if (style == null)
		{
			return null;
		}
		Map<String, List<DiagramElement>> groupedLabels = groupLabelsByKind(boundsCache.getLabels(shape));
		Bounds bounds = DCFactory.eINSTANCE.createBounds();
		style.computeBounds(shape, shape, groupedLabels, boundsCache, bounds);
		Map<Object, Dimension> sizes = style.computeChildren(groupedLabels, bounds, boundsCache, Dimension.class);
		// Mirrors computeLabelLocation, but asks the style for child sizes instead of points.
		return sizes.get(label);
	}

	public Point computeEdgeLabelLocation(GSNEdge edge, GSNDecoratorShape label, BoundsCache boundsCache, EdgeLabelPlacer labelPlacer)
	{
		// Edge labels are placed entirely by the given placer, and no style is consulted.
		return labelPlacer.place(edge, label, boundsCache);
	}

	/**
	 * Checks run in order, so an element matching several types is put only in the first matching
	 * group. Elements of none of the four types are dropped. A group with no members is absent
	 * from the map rather than empty. Each list keeps the input order.
	 */
	protected Map<String, List<DiagramElement>> groupLabelsByKind(Iterable<? extends DiagramElement> labels)
	{
		Map<String, List<DiagramElement>> grouped = new HashMap<>();
		for (DiagramElement label : labels)
		{
			if (label instanceof GSNIdentifierLabel)
			{
				grouped.computeIfAbsent(ID_LABEL_KEY, k -> new ArrayList<>()).add(label);
			}
			else if (label instanceof GSNContentLabel)
			{
				grouped.computeIfAbsent(CONTENT_LABEL_KEY, k -> new ArrayList<>()).add(label);
			}
			else if (label instanceof GSNLabel)
			{
				grouped.computeIfAbsent(LABEL_KEY, k -> new ArrayList<>()).add(label);
			}
			else if (label instanceof GSNShape)
			{
				grouped.computeIfAbsent(FREE_KEY, k -> new ArrayList<>()).add(label);
			}
		}
		return grouped;
	}

	@Override
	public ShapeLayout caseShape(GSNShape shape)
	{
		return getShapeStyle(shape);
	}

	@Override
	public ShapeLayout caseLabel(GSNLabel label)
	{
		return getDecoratorLabelStyle(label);
	}

}
