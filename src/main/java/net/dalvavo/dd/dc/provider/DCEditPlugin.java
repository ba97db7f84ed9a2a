package net.dalvavo.dd.dc.provider;

import org.eclipse.emf.common.EMFPlugin;
import org.eclipse.emf.common.util.ResourceLocator;

/**
 * The resource locator of the edit support of the diagram common (DC) model: its strings and icons are found beside
 * its classes (plugin.properties, icons/).
 */
public final class DCEditPlugin extends EMFPlugin {
	/**
	 * The only instance, since the constructor is private.
	 */
	public static final DCEditPlugin INSTANCE = new DCEditPlugin();

	private DCEditPlugin() {
		// No delegate locators are passed to the base plugin.
		super(new ResourceLocator[0]);
	}

	@Override
	public ResourceLocator getPluginResourceLocator() {
		return null;
	}
}
