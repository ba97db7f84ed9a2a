package net.dalvavo.dd.di.provider;

import org.eclipse.emf.common.EMFPlugin;
import org.eclipse.emf.common.util.ResourceLocator;

/**
 * The resource locator of the edit support of the diagram interchange (DI) model: its strings and icons are found beside
 * its classes (plugin.properties, icons/).
 */
public final class DIEditPlugin extends EMFPlugin {
	/**
	 * The only instance, since the constructor is private.
	 */
	public static final DIEditPlugin INSTANCE = new DIEditPlugin();

	private DIEditPlugin() {
		// No delegate locators are passed to the base plugin.
		super(new ResourceLocator[0]);
	}

	@Override
	public ResourceLocator getPluginResourceLocator() {
		return null;
	}
}
