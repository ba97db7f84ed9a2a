package gsn.diagram.command;

import net.dalvavo.dd.di.DIPackage;
import net.dalvavo.gsn.notation.GSNEdge;
import net.dalvavo.notation.NotationPackage;

import org.eclipse.emf.common.command.Command;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.emf.edit.command.SetCommand;
import org.eclipse.emf.edit.domain.EditingDomain;

/**
 * Sets one end of an edge: its source or target element, or its source anchor.
 */
public class EdgeEndpointCommand extends SetCommand {
	/** The source end of an edge. */
	public static final EReference SOURCE = DIPackage.Literals.EDGE__SOURCE;

	/** The target end of an edge. */
	public static final EReference TARGET = DIPackage.Literals.EDGE__TARGET;

	/** The anchor of an edge's source end. */
	public static final EReference SOURCE_ANCHOR = NotationPackage.Literals.EDGE__SOURCE_ANCHOR;

	protected final Object context;

	public EdgeEndpointCommand(EditingDomain domain, Object context, GSNEdge edge, EReference side, Object value) {
		super(domain, edge, side, value);
		this.context = context;
	}

	public static Command create(EditingDomain domain, Object context, GSNEdge edge, Object side, Object value) {
		return new EdgeEndpointCommand(domain, context, edge, (EReference) side, value);
	}
}
