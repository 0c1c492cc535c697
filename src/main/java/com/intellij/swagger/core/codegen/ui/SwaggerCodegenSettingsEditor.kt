/*
 * Edits a SwaggerCodegenRunConfiguration through text fields, a generator combo box, an editable
 * language combo box and the parameters table. The language list and the suggested parameter names
 * both come from the metadata of the generator currently selected, so switching generators refills
 * the languages. resetEditorFrom copies the configuration into the controls, and applyEditorTo
 * copies the values back with their text trimmed.
 */
package com.intellij.swagger.core.codegen.ui

import com.intellij.openapi.options.SettingsEditor
import com.intellij.openapi.ui.ComboBox
import com.intellij.swagger.core.codegen.SwCodegenGeneratorType
import com.intellij.swagger.core.codegen.SwaggerCodegenRunConfiguration
import com.intellij.swagger.core.codegen.completion.SwaggerCodegenMetaProvider
import com.intellij.ui.components.JBTextField
import com.intellij.ui.dsl.builder.Align
import com.intellij.ui.dsl.builder.AlignX
import com.intellij.ui.dsl.builder.panel
import javax.swing.DefaultComboBoxModel
import javax.swing.JButton
import javax.swing.JComponent
import javax.swing.JScrollPane

internal class SwaggerCodegenSettingsEditor : SettingsEditor<SwaggerCodegenRunConfiguration>() {
  private val specificationField = JBTextField()
  private val outputField = JBTextField()
  private val jdkField = JBTextField()
  private val generatorCombo = ComboBox(DefaultComboBoxModel(SwCodegenGeneratorType.values()))
  private val languageCombo = ComboBox<String>().apply { isEditable = true }
  /**
   * The lambda reads the selected generator each time it runs, so the name suggestions follow the
   * current choice.
   */
  private val parametersView = CliParametersTableView { meta()?.properties.orEmpty() }

  init {
    // The item listener gets both the deselect and the select event, so fillLanguages may run
    // twice for one switch; the second run leaves the same list and selection.
    generatorCombo.addItemListener { fillLanguages() }
    // Fills the list once for the generator selected at start.
    fillLanguages()
  }

  /**
   * Null when nothing is selected.
   */
  private fun selectedGenerator() = generatorCombo.selectedItem as? SwCodegenGeneratorType

  /**
   * With null metadata the language list stays empty and no parameter names are offered.
   */
  private fun meta() = selectedGenerator()?.let { SwaggerCodegenMetaProvider.instance.getCodegenMetadata(it.generatorId) }

  private fun fillLanguages() {
    // The typed or chosen language is kept across the refill even when the new generator does not
    // list it, since the combo box is editable.
    val current = languageCombo.selectedItem
    languageCombo.removeAllItems()
    meta()?.languages.orEmpty().forEach(languageCombo::addItem)
    languageCombo.selectedItem = current
  }

  override fun resetEditorFrom(configuration: SwaggerCodegenRunConfiguration) {
    specificationField.text = configuration.specificationPath
    outputField.text = configuration.generateToPath
    jdkField.text = configuration.jdkPath
    // Setting the generator fires the listener and refills the languages before the next line sets
    // the language.
    generatorCombo.selectedItem = configuration.generatorType
    languageCombo.selectedItem = configuration.language
    parametersView.setParameters(configuration.cliParameters)
  }

  override fun applyEditorTo(configuration: SwaggerCodegenRunConfiguration) {
    configuration.specificationPath = specificationField.text.trim()
    configuration.generateToPath = outputField.text.trim()
    configuration.jdkPath = jdkField.text.trim()
    // With no generator selected, the configuration keeps its previous one.
    selectedGenerator()?.let { configuration.generatorType = it }
    // The editor's item holds text that was typed but not yet committed, so it is preferred over
    // the selection.
    configuration.language = (languageCombo.editor.item ?: languageCombo.selectedItem)?.toString()?.trim().orEmpty()
    configuration.cliParameters = parametersView.getParameters()
  }

  override fun createEditor(): JComponent = panel {
    row("Specification:") { cell(specificationField).align(AlignX.FILL) }
    row("Output directory:") { cell(outputField).align(AlignX.FILL) }
    row("Generator:") { cell(generatorCombo).align(AlignX.FILL) }
    row("Language:") { cell(languageCombo).align(AlignX.FILL) }
    row("Java executable:") { cell(jdkField).align(AlignX.FILL) }
    row("CLI parameters:") { cell(JButton("Add").apply { addActionListener { parametersView.addParameter() } }) }
    row { cell(JScrollPane(parametersView)).align(Align.FILL) }.resizableRow()
  }
}
