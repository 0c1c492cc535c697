package com.intellij.swagger.core.actions

import com.intellij.swagger.core.SwaggerBundle

/**
 * Open JSON variant of self-contained specification.
 */
internal class SwGenerateJsonSelfContainedSpecificationAction : SwGenerateSelfContainedSpecificationAction(
  /* preferJsonOverYaml = */ true,
  /* text = */ SwaggerBundle.messagePointer("action.SwGenerateJsonSelfContainedSpecificationAction.text")
)
