package com.intellij.swagger.core.settings.ui

import com.intellij.openapi.project.Project
import com.intellij.swagger.core.settings.UrlInfo
import com.intellij.ui.TableUtil
import com.intellij.ui.table.TableView
import com.intellij.util.ui.ColumnInfo
import com.intellij.util.ui.ListTableModel

/**
 * The remote specification URLs of [project], one editable row each.
 */
class UrlsTableView(project: Project) : TableView<UrlInfo>() {
  init {
    setModelAndUpdateColumns(ListTableModel<UrlInfo>(UrlColumn))
  }

  /**
   * Adds a row; with no [url] the new row is selected and opened for editing.
   */
  fun addUrl(url: String? = null) {
    listTableModel.addRow(UrlInfo(url ?: ""))
    if (url == null) {
      val row = rowCount - 1
      selectionModel.setSelectionInterval(row, row)
      TableUtil.editCellAt(this, row, 0)
    }
  }

  fun setUrls(urls: List<UrlInfo>) {
    listTableModel.items = urls
  }
}

private object UrlColumn : ColumnInfo<UrlInfo, String>("URL") {
  override fun valueOf(item: UrlInfo): String = item.urlString ?: ""

  override fun setValue(item: UrlInfo, value: String) {
    item.urlString = value
  }

  override fun isCellEditable(item: UrlInfo?): Boolean = true
}
