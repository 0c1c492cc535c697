/*
 * Adds a create-file action whose dialog offers four specification templates: Swagger and OpenAPI,
 * each in YAML and JSON. The base template action shows the dialog set up in buildDialog, creates
 * the file from the template name of the chosen kind, and labels the operation through
 * getActionName. DumbAware lets the action run while indexes are being built.
 */
package com.intellij.swagger.core.actions

import com.intellij.ide.actions.CreateFileFromTemplateAction
import com.intellij.ide.actions.CreateFileFromTemplateDialog
import com.intellij.openapi.project.DumbAware
import com.intellij.openapi.project.Project
import com.intellij.psi.PsiDirectory
import com.intellij.swagger.core.SwaggerBundle
import com.intellij.swagger.core.SwaggerCoreIcons
import icons.MicroservicesIcons

/**
 *  Action for create OpenAPI specification from template.
 */
class CreateOpenapiSpecificationFromTemplateAction : CreateFileFromTemplateAction(
  SwaggerBundle.messagePointer("actions.create.specification.title"),
  SwaggerBundle.messagePointer("actions.create.specification.description"),
  MicroservicesIcons.Oas.Openapi
), DumbAware {

  override fun buildDialog(
    project: Project,
    directory: PsiDirectory,
    builder: CreateFileFromTemplateDialog.Builder
  ) {
    builder.setTitle(SwaggerBundle.message("actions.create.specification.popup.title"))
    // Each addKind pairs a display name and icon with a template name, and that template name is
    // what the base action looks up when this kind is picked.
    builder.addKind(
      /* name = */ SwaggerBundle.message("specification.swagger.yaml.title"),
      /* icon = */ SwaggerCoreIcons.Swagger,
      /* templateName = */ "Swagger.yaml"
    )

    builder.addKind(
      /* name = */ SwaggerBundle.message("specification.swagger.json.title"),
      /* icon = */ SwaggerCoreIcons.Swagger,
      /* templateName = */ "Swagger.json"
    )

    // The addKind calls list the kinds in call order, so both Swagger variants come before the
    // OpenAPI ones.
    builder.addKind(
      /* name = */ SwaggerBundle.message("specification.openapi.yaml.title"),
      /* icon = */ MicroservicesIcons.Oas.Openapi,
      /* templateName = */ "OpenAPI.yaml"
    )

    builder.addKind(
      /* name = */ SwaggerBundle.message("specification.openapi.json.title"),
      /* icon = */ MicroservicesIcons.Oas.Openapi,
      /* templateName = */ "OpenAPI.json"
    )
  }

  /**
   * Only the entered file name fills the message placeholder; directory and template name are
   * ignored, so every kind gets the same label.
   */
  override fun getActionName(directory: PsiDirectory?, newName: String, templateName: String?): String =
    SwaggerBundle.message("actions.create.specification.name.0", newName)
}
