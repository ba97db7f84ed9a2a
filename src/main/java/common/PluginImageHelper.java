package common;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.MissingResourceException;
import java.util.PropertyResourceBundle;

import org.eclipse.core.runtime.Plugin;
import org.eclipse.emf.common.EMFPlugin;
import org.eclipse.emf.common.util.CommonUtil;

/**
 * The helper of an Eclipse plug-in instance that runs outside OSGi: it has no bundle, so its
 * resources (plugin.properties, icons/) are those at the root of the plug-in class's class path
 * entry, and its strings are read untranslated from there.
 */
public class PluginImageHelper extends EMFPlugin.InternalHelper {
	public PluginImageHelper(Plugin plugin) {
		super(plugin);
	}

	@Override
	public URL getBaseURL() {
		// For class a.b.P this is "a/b/P.class".
		String classFile = plugin.getClass().getName().replace('.', '/') + ".class";
		String url = plugin.getClass().getResource("/" + classFile).toString();
		try {
			// Cutting the class file's path off its URL leaves the URL of the class path entry's
			// root.
			return CommonUtil.newURL(url.substring(0, url.length() - classFile.length()));
		} catch (IOException e) {
			// A malformed URL is turned into an unchecked exception.
			throw new IllegalStateException(e);
		}
	}

	@Override
	public String getString(String key, boolean translate) {
		// Loaded on the first call only; the translate flag is ignored.
		if (untranslatedResourceBundle == null) {
			try (InputStream properties = CommonUtil.newURL(getBaseURL() + "plugin.properties").openStream()) {
				untranslatedResourceBundle = new PropertyResourceBundle(properties);
			} catch (IOException e) {
				// A read failure is reported as the exception a missing bundle raises.
				throw new MissingResourceException("Missing properties: plugin.properties", plugin.getClass().getName(), key);
			}
		}
		// An unknown key throws MissingResourceException.
		return untranslatedResourceBundle.getString(key);
	}
}
