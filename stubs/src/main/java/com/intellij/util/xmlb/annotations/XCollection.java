// Stand-in of the IDE's @XCollection: a collection property kept as repeated elements.
package com.intellij.util.xmlb.annotations;

import java.lang.annotation.*;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD, ElementType.FIELD})
public @interface XCollection {
  Style style() default Style.v1;

  enum Style { v1, v2 }
}
