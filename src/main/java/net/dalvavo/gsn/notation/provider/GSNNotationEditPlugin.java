package net.dalvavo.gsn.notation.provider;

import org.eclipse.emf.common.EMFPlugin;
import org.eclipse.emf.common.util.ResourceLocator;

/**
 * This is the central singleton for the GSNNotation edit plugin.
 * <!-- begin-user-doc -->
 * <!-- end-user-doc -->
 * @generated
 */
public final class GSNNotationEditPlugin extends EMFPlugin {
    /**
     * Keep track of the singleton.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     */
    public static final GSNNotationEditPlugin INSTANCE = new GSNNotationEditPlugin();

    /**
     * Keep track of the singleton.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     */
    private static Plugin plugin;

    /**
     * Create the instance.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     */
    public GSNNotationEditPlugin() {
        super
          (new ResourceLocator [] {
             net.dalvavo.dd.dc.provider.DCEditPlugin.INSTANCE,
             net.dalvavo.dd.dg.provider.DGEditPlugin.INSTANCE,
             net.dalvavo.dd.di.provider.DIEditPlugin.INSTANCE,
             org.eclipse.emf.ecore.provider.EcoreEditPlugin.INSTANCE,
             net.dalvavo.gsn.model.provider.GSNEditPlugin.INSTANCE,
             net.dalvavo.notation.provider.NotationEditPlugin.INSTANCE,
           });
    }

    /**
     * Returns the master resource locator that will look for nested plugins that can implement resources.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     */
    public ResourceLocator getPluginResourceLocator() {
        return plugin;
    }

    /**
     * Returns the singleton instance of the Eclipse plugin.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @return the singleton instance.
     * @generated
     */
    public static Plugin getEclipsePlugin() {
        return plugin;
    }

    /**
     * The actual implementation of the Eclipse <b>Plugin</b>.
     * <!-- begin-user-doc -->
     * <!-- end-user-doc -->
     * @generated
     */
    public static class Plugin extends EMFPlugin.EclipsePlugin {
        /**
         * Creates an instance of the plugin.
         * <!-- begin-user-doc -->
         * <!-- end-user-doc -->
         * @generated
         */
        public Plugin() {
            super();

            // Remember the static instance.
            plugin = this;
        }
    }

}
