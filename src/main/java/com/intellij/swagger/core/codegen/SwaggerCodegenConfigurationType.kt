/*
 * Registers the codegen run configuration type with its bundled name and description and an icon
 * that is loaded lazily.
 */
package com.intellij.swagger.core.codegen

import com.intellij.execution.configurations.RunConfiguration
import com.intellij.execution.configurations.SimpleConfigurationType
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.NotNullLazyValue
import com.intellij.swagger.core.SwaggerBundle
import com.intellij.swagger.core.SwaggerCoreIcons

/**
 * The type is its own factory, so the producer can hand it out as a ConfigurationFactory.
 */
class SwaggerCodegenConfigurationType : SimpleConfigurationType(
  "SwaggerCodegenConfigurationType",
  SwaggerBundle.message("run.configuration.codegen.name"),
  SwaggerBundle.message("run.configuration.codegen.description"),
  NotNullLazyValue.createValue { SwaggerCoreIcons.Swagger }
) {
  // The template starts with an empty name and the run configuration's default fields, and new
  // configurations of this type are copied from it.
  override fun createTemplateConfiguration(project: Project): RunConfiguration =
    SwaggerCodegenRunConfiguration(project, this, "")
}
