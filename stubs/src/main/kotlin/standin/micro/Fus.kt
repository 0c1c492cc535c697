// Part of the host stand-in: the usage-statistics events logged, as "group.event", in order.
package standin.micro

import java.util.concurrent.CopyOnWriteArrayList

object Fus {
  @JvmField
  val logged: MutableList<String> = CopyOnWriteArrayList()
}
