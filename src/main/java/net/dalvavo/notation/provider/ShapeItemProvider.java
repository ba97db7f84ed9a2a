/*
 * Supplies a notation shape's icon and its resize command. A resize writes the new width and
 * height into the shape's bounds when it has bounds, and sets a new size when it already stores
 * one or has no bounds, so at least one of them always gets the dimension.
 */
package net.dalvavo.notation.provider;

import net.dalvavo.dd.dc.DCPackage;
import net.dalvavo.dd.dc.Dimension;
import net.dalvavo.notation.NotationFactory;
import net.dalvavo.notation.NotationPackage;
import net.dalvavo.notation.Shape;
import net.dalvavo.notation.Size;

import org.eclipse.emf.common.command.Command;
import org.eclipse.emf.common.command.CompoundCommand;
import org.eclipse.emf.common.command.UnexecutableCommand;
import org.eclipse.emf.common.notify.AdapterFactory;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.edit.command.SetCommand;
import org.eclipse.emf.edit.domain.EditingDomain;

/**
 * The item provider of a notation shape.
 */
public class ShapeItemProvider extends DiagramElementItemProvider {
	public ShapeItemProvider(AdapterFactory adapterFactory) {
		super(adapterFactory);
	}

	@Override
	public Object getImage(Object object) {
		return overlayImage(object, getResourceLocator().getImage("full/obj16/Shape"));
	}

	/**
	 * @param value the new size, a {@link Dimension}
	 * @return the command that gives the shape's bounds and size the new width and height (a new
	 *         size when it stores neither)
	 */
	@Override
	protected Command createResizeCommand(EditingDomain domain, Object context, EObject object, Object value) {
		if (!(object instanceof Shape shape) || !(value instanceof Dimension dimension)) {
			return UnexecutableCommand.INSTANCE;
		}
		CompoundCommand command = new CompoundCommand();
		if (shape.getBounds() != null) {
			command.append(SetCommand.create(domain, shape.getBounds(), DCPackage.Literals.BOUNDS__WIDTH, dimension.getWidth()));
			command.append(SetCommand.create(domain, shape.getBounds(), DCPackage.Literals.BOUNDS__HEIGHT, dimension.getHeight()));
		}
		// A shape without bounds takes this branch too, so a shape that stores neither still gets
		// a size of the new width and height.
		if (shape.getSize() != null || shape.getBounds() == null) {
			Size size = NotationFactory.eINSTANCE.createSize();
			size.setWidth(dimension.getWidth());
			size.setHeight(dimension.getHeight());
			command.append(SetCommand.create(domain, shape, NotationPackage.Literals.SHAPE__SIZE, size));
		}
		// The compound is never empty here; unwrap gives back the lone size command when no bounds
		// exist, else the compound itself.
		return command.unwrap();
	}
}
