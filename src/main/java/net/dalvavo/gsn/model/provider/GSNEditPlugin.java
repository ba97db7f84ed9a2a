package net.dalvavo.gsn.model.provider;

import org.eclipse.emf.common.EMFPlugin;
import org.eclipse.emf.common.util.ResourceLocator;

/**
 * The resource locator of the edit support of the GSN argument model: its strings and icons are found beside
 * its classes (plugin.properties, icons/).
 */
public final class GSNEditPlugin extends EMFPlugin {
	public static final GSNEditPlugin INSTANCE = new GSNEditPlugin();

	private GSNEditPlugin() {
		// With no delegate locators, strings and images come only from this plugin's own location.
		super(new ResourceLocator[0]);
	}

	@Override
	public ResourceLocator getPluginResourceLocator() {
		// Null makes EMFPlugin resolve resources relative to this class's location.
		return null;
	}
}
