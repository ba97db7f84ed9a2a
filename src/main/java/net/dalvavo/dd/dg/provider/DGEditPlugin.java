package net.dalvavo.dd.dg.provider;

import org.eclipse.emf.common.EMFPlugin;
import org.eclipse.emf.common.util.ResourceLocator;

/**
 * The resource locator of the edit support of the diagram graphics (DG) model: its strings and icons are found beside
 * its classes (plugin.properties, icons/).
 */
public final class DGEditPlugin extends EMFPlugin {
	/**
	 * The only instance, since the constructor is private.
	 */
	public static final DGEditPlugin INSTANCE = new DGEditPlugin();

	private DGEditPlugin() {
		// No delegate locators are passed to the base plugin.
		super(new ResourceLocator[0]);
	}

	@Override
	public ResourceLocator getPluginResourceLocator() {
		return null;
	}
}
