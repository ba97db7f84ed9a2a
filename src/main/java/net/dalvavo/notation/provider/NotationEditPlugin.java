package net.dalvavo.notation.provider;

import org.eclipse.emf.common.EMFPlugin;
import org.eclipse.emf.common.util.ResourceLocator;

/**
 * The resource locator of the edit support of the notation model: its strings and icons are found beside
 * its classes (plugin.properties, icons/).
 */
public final class NotationEditPlugin extends EMFPlugin {
	public static final NotationEditPlugin INSTANCE = new NotationEditPlugin();

	private NotationEditPlugin() {
		// There are no delegate locators, so keys not found here are looked up nowhere else.
		super(new ResourceLocator[0]);
	}

	@Override
	public ResourceLocator getPluginResourceLocator() {
		// With no plugin locator, EMFPlugin resolves strings and images relative to where this
		// class was loaded.
		return null;
	}
}
