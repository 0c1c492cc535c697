package com.intellij.swagger.core.actions

import com.intellij.swagger.core.SwaggerBundle

/**
 * Open YAML variant of self-contained specification.
 */
internal class SwGenerateYamlSelfContainedSpecificationAction : SwGenerateSelfContainedSpecificationAction(
  /* preferJsonOverYaml = */ false,
  /* text = */ SwaggerBundle.messagePointer("action.SwGenerateYamlSelfContainedSpecificationAction.text")
)
