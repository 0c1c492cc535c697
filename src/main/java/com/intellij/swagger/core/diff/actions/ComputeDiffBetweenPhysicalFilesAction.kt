/*
 * Diffs two files selected together in the project view. The action is offered only when exactly
 * two files are selected and both are detected as the same Swagger-like REST API type. The first
 * selected file is treated as the original and the last as the modified one.
 */
package com.intellij.swagger.core.diff.actions

import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.CommonDataKeys
import com.intellij.openapi.application.runReadAction
import com.intellij.psi.PsiFile
import com.intellij.psi.PsiManager
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.swagger.core.SwaggerBundle
import com.intellij.swagger.core.SwSpecificationType
import com.intellij.swagger.core.detectSpecificationType

class ComputeDiffBetweenPhysicalFilesAction : ComputeSwaggerDiffActionBase(dynamicText = {
    SwaggerBundle.message("actions.diff.files.title")
}) {

    override fun isAvailable(e: AnActionEvent): Boolean {
        val project = e.project ?: return false
        val selectedFiles = collectSelectedFiles(e) ?: return false
        val originalSwSpecificationType = selectedFiles.first.detectSpecificationType(project)
        val modifiedSwSpecificationType = selectedFiles.second.detectSpecificationType(project)

        // The modified file must report a type equal to the original's, so pairing two different
        // specification kinds keeps the action hidden.
        return originalSwSpecificationType !is SwSpecificationType.NONE
                && originalSwSpecificationType is SwSpecificationType.SwaggerLikeRestAPI
                && modifiedSwSpecificationType == originalSwSpecificationType
    }

    override fun collectSpecifications(e: AnActionEvent): Pair<PsiFile, PsiFile>? {
        val project = e.project ?: return null
        val selectedFiles = collectSelectedFiles(e) ?: return null
        // Runs inside the base class's background task, so PSI lookup needs a read action. A file
        // without PSI aborts the diff.
        val originalPsiFile = runReadAction { PsiManager.getInstance(project).findFile(selectedFiles.first) } ?: return null
        val modifiedPsiFile = runReadAction { PsiManager.getInstance(project).findFile(selectedFiles.second) } ?: return null

        return originalPsiFile to modifiedPsiFile
    }

    private fun collectSelectedFiles(e: AnActionEvent): Pair<VirtualFile, VirtualFile>? {
        val selectedFiles = e.getData(CommonDataKeys.VIRTUAL_FILE_ARRAY) ?: return null
        // Selecting one file or three or more files yields null, which hides the action and ends
        // the task.
        if (selectedFiles.size != 2) {
            return null
        }

        return selectedFiles.first() to selectedFiles.last()
    }

}
