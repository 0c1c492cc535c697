// Stand-in of the IDE's IconLoader: a blank icon when the resource is missing or not an image ImageIO reads (SVG).
package com.intellij.openapi.util

import standin.ui.Actions.NamedIcon
import java.io.IOException
import javax.imageio.ImageIO
import javax.swing.Icon
import javax.swing.ImageIcon

object IconLoader {
  fun getIcon(path: String, aClass: Class<*>): Icon {
    val image = try {
      aClass.classLoader.getResourceAsStream(path.removePrefix("/"))?.use(ImageIO::read)
    }
    catch (e: IOException) {
      null
    }
    return if (image != null) ImageIcon(image, path) else NamedIcon(path)
  }
}
