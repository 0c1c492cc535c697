// Stand-in of the IDE's ComboBox.
package com.intellij.openapi.ui

import javax.swing.ComboBoxModel
import javax.swing.DefaultComboBoxModel
import javax.swing.JComboBox

class ComboBox<E>(model: ComboBoxModel<E> = DefaultComboBoxModel()) : JComboBox<E>(model)
