/*
 * Supplies images for the notation edit plugin by loading them through a PluginImageHelper, and
 * creates a plugin instance when none is reported.
 */
package net.dalvavo.gsn.notation.provider;

import common.ImagePaths;
import common.PluginImageHelper;

import java.io.IOException;

public class GSNNotationImageProvider extends GSNNotationEditPlugin.Plugin {

  public GSNNotationImageProvider() {
    helper = new PluginImageHelper(this);
  }

  public static void ensurePluginInstance() {
    if (GSNNotationEditPlugin.getEclipsePlugin() == null) {
      // The new object is discarded, so only the side effects of its construction matter here.
      new GSNNotationImageProvider();
    }
  }

  protected Object doGetImage(String key) throws IOException {
    return helper.getImage(key + ImagePaths.extensionFor(key,".png"));
  }

}
