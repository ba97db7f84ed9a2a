/*
 * Builds, as one compound command, a diagram edge that shows a relationship between the source
 * element and a shape of another argument asset. prepare finds the diagram holding the source. It
 * then reuses a shape of the asset there or appends a command that creates one beside the source.
 * Last, it appends the edge's creation and a bend command, which run in that order after any shape
 * creation.
 */
package gsn.diagram.command;

import net.dalvavo.gsn.notation.GSNNotationPackage;
import java.util.Collections;

import net.dalvavo.dd.dc.Bounds;
import net.dalvavo.dd.dc.DCFactory;
import net.dalvavo.dd.dc.Point;
import net.dalvavo.dd.di.DiagramElement;
import net.dalvavo.emf.common.ecore.EcoreHelper;
import net.dalvavo.gsn.model.ArgumentAsset;
import net.dalvavo.gsn.model.Relationship;
import net.dalvavo.gsn.notation.GSNDiagram;
import net.dalvavo.gsn.notation.GSNDiagramElement;
import net.dalvavo.gsn.notation.GSNEdge;
import net.dalvavo.gsn.notation.GSNNotationFactory;
import net.dalvavo.gsn.notation.GSNShape;

import org.eclipse.emf.common.command.CompoundCommand;
import org.eclipse.emf.edit.command.CommandParameter;
import org.eclipse.emf.edit.command.CreateChildCommand;
import org.eclipse.emf.edit.domain.EditingDomain;

public class EdgeCreateCommand extends CompoundCommand {
    protected EditingDomain editingDomain;

    protected GSNDiagramElement source;

    protected ArgumentAsset asset;

    protected Relationship relationship;

    /**
     * Position of this edge among several made from one source; a newly created shape is placed 80
     * units further down per step.
     */
    protected int index;

    protected Object owner;

    public EdgeCreateCommand(EditingDomain domain, GSNDiagramElement source,
            ArgumentAsset asset, Relationship relationship,  int index, Object owner) {
        this.editingDomain      = domain;
        this.source      = source;
        this.asset       = asset;
        this.relationship = relationship;
        this.index       = index;
        this.owner       = owner;
    }

    /**
     * Returns false, so the compound cannot execute, when a required argument is missing or the
     * source lies in no GSNDiagram. The shape is resolved first because the edge needs it as an
     * end, and a new shape's creation must be appended before the edge's.
     */
    @Override
    protected boolean prepare() {
        if (editingDomain == null || source == null
                || asset == null || relationship == null) {
            return false;
        }

        GSNDiagram diagram = EcoreHelper.getAncestor(GSNDiagram.class, source);
        if (diagram == null) {
            return false;
        }

        GSNShape shape = findOrCreateShape(diagram);

        createEdge(diagram, shape);

        return super.prepare();
    }

    /**
     * The edge is inserted at index 0 of its parent's owned elements. The parent is the common
     * ancestor of source and shape, or the diagram when none is found.
     */
    protected GSNEdge createEdge(GSNDiagram diagram, GSNShape shape) {
        GSNEdge edge = GSNNotationFactory.eINSTANCE.createGSNEdge();

        edge.getModelElement().add(relationship);

        DiagramElement parent = findParentElement(diagram, shape);

        append(CreateChildCommand.create(editingDomain, parent,
                new CommandParameter(parent, GSNNotationPackage.Literals.GSN_DIAGRAM_ELEMENT__OWNED_ELEMENTS, edge, 0), Collections.singleton(parent)));

        // The edge follows the direction of the relationship.
        if (relationship.getSource() == asset) {
            edge.setSource(shape);
            edge.setTarget(source);
        } else {
            edge.setSource(source);
            edge.setTarget(shape);
        }

        append(EdgeBendCommand.create(editingDomain, null, edge, owner));

        return edge;
    }

    /**
     * Returns the first shape of the asset in this diagram that ShapeUtil does not report as not
     * reusable. Only when none qualifies does it build a new shape and append its creation at the
     * point from computeNewPosition.
     */
    protected GSNShape findOrCreateShape(GSNDiagram diagram) {
        for (GSNShape shape: GraphUtil.getDiagramElements(asset, diagram, GSNShape.class)) {
            if (!ShapeUtil.isNotReusable(shape)) {
                return shape;
            }
        }

        GSNShape shape = GSNNotationFactory.eINSTANCE.createGSNShape();
        shape.getModelElement().add(asset);

        Point point = computeNewPosition();

        append(CreateShapeCommand.create(editingDomain, null, diagram, shape, point));

        return shape;
    }

    protected DiagramElement findParentElement(GSNDiagram diagram, GSNShape shape) {
        DiagramElement container = (DiagramElement) EcoreHelper.findCommonAncestor(source, shape);

        return (container != null ? container : diagram);
    }

    /**
     * Places the new shape 40 units right of the source's right edge and 80 units per index below
     * its top. For example, x 100, width 120, y 50 and index 2 give (260, 210). Returns null when
     * no bounds are known for the source.
     */
    protected Point computeNewPosition() {
        BoundsCache boundsCache = new BoundsCache();

        Bounds bounds = boundsCache.getBounds(source);
        if (bounds != null) {
            double x = bounds.getX() + bounds.getWidth()
                    + 40;
            double y = bounds.getY() + 80 * index;

            return DCFactory.eINSTANCE.createPoint(x, y);
        }

        return null;
    }

}
