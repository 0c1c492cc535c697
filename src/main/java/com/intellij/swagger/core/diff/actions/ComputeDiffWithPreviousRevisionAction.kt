/*
 * Diffs the current file against an earlier revision supplied by SwFileHistoryCollector
 * extensions. The action is available when the file is detected as a specification and at least
 * one collector accepts it. When run, it gathers snapshots from every collector and proceeds only
 * if exactly one exists in total. That snapshot is turned into an in-memory PsiFile that serves as
 * the original side.
 */
package com.intellij.swagger.core.diff.actions

import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.CommonDataKeys
import com.intellij.openapi.application.runReadAction
import com.intellij.openapi.fileEditor.FileDocumentManager
import com.intellij.openapi.project.Project
import com.intellij.psi.PsiDocumentManager
import com.intellij.psi.PsiFile
import com.intellij.swagger.core.SwaggerBundle
import com.intellij.swagger.core.SwSpecificationType
import com.intellij.swagger.core.detectSpecificationType
import com.intellij.swagger.core.diff.collectors.FileRevision
import com.intellij.swagger.core.diff.collectors.SwFileHistoryCollector
import com.intellij.testFramework.LightVirtualFile

class ComputeDiffWithPreviousRevisionAction : ComputeSwaggerDiffActionBase(dynamicText = {
    SwaggerBundle.message("actions.diff.revisions.title")
}) {

    override fun isAvailable(e: AnActionEvent): Boolean {
        val psiFile = e.getData(CommonDataKeys.PSI_FILE) ?: return false
        val virtualFile = psiFile.virtualFile ?: return false
        if (detectSpecificationType(virtualFile, psiFile) is SwSpecificationType.NONE) return false

        // One willing collector is enough to show the action, even if it later returns no
        // snapshots.
        return SwFileHistoryCollector.EP_NAME.extensions.any { it.isAvailableFor(psiFile) }
    }

    override fun collectSpecifications(e: AnActionEvent): Pair<PsiFile, PsiFile>? {
        val project = e.project ?: return null
        val modifiedFile = e.getData(CommonDataKeys.PSI_FILE) ?: return null
        // Results from all collectors are merged, so two collectors that each return one snapshot
        // produce two entries.
        val fileSnapshots =
            SwFileHistoryCollector.EP_NAME.extensionList.flatMap { collector -> collector.collectFileSnapshots(modifiedFile) }
        val fileRevision = selectSnapshot(fileSnapshots) ?: return null
        val originalFile = createPsiFileFromRevision(fileRevision, project) ?: return null

        return originalFile to modifiedFile
    }

    // Only a single available snapshot is used
    private fun selectSnapshot(snapshots: Collection<FileRevision>): FileRevision? {
        // With zero snapshots or more than one, null is returned and the base task ends without
        // opening a report.
        return if (snapshots.size == 1) snapshots.single() else null
    }

    private fun createPsiFileFromRevision(fileRevision: FileRevision, project: Project): PsiFile? {
        // The file is named after the revision number and made read-only, so the original side
        // cannot be edited.
        val originalFile = LightVirtualFile(fileRevision.revisionNumber, fileRevision.fileType, fileRevision.content)
            .also { it.isWritable = false }
        // If no document can be created for the in-memory file, no PsiFile is built and the diff
        // is skipped.
        val originalDocument = runReadAction { FileDocumentManager.getInstance().getDocument(originalFile) } ?: return null
        val originalPsiFile = runReadAction { PsiDocumentManager.getInstance(project).getPsiFile(originalDocument) }

        return originalPsiFile
    }

}
