/*
 * Provides shared behaviour for the diff actions. update shows the action only when the subclass's
 * isAvailable agrees. actionPerformed queues a cancellable task that asks the subclass for the
 * original and modified PsiFiles, renders a markdown report under a read action, and opens it as
 * an in-memory editor tab on the UI thread.
 */
package com.intellij.swagger.core.diff.actions

import com.intellij.openapi.actionSystem.ActionUpdateThread
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.application.runReadAction
import com.intellij.openapi.fileEditor.FileEditorManager
import com.intellij.openapi.progress.PerformInBackgroundOption
import com.intellij.openapi.progress.ProgressIndicator
import com.intellij.openapi.progress.Task
import com.intellij.psi.PsiFile
import com.intellij.swagger.core.SwaggerBundle
import com.intellij.swagger.core.SwaggerCoreIcons
import com.intellij.swagger.core.diff.computeSwaggerDiff
import com.intellij.swagger.core.diff.markdown.references.MODIFIED_SPECIFICATION
import com.intellij.swagger.core.diff.model.report
import com.intellij.testFramework.LightVirtualFile
import org.jetbrains.annotations.Nls
import org.jetbrains.annotations.Nls.Capitalization.Sentence
import java.util.function.Supplier

abstract class ComputeSwaggerDiffActionBase(dynamicText: () -> @Nls(capitalization = Sentence) String) :
    AnAction(Supplier(dynamicText), SwaggerCoreIcons.OpenapiDiff) {

    override fun update(e: AnActionEvent) {
        // Enabled and visible are set together, so an unavailable action is hidden rather than
        // greyed out.
        e.presentation.isEnabledAndVisible = isAvailable(e)
    }

    /**
     * Runs update, and therefore each subclass's isAvailable, on a background thread instead of
     * the UI thread.
     */
    override fun getActionUpdateThread(): ActionUpdateThread = ActionUpdateThread.BGT

    protected abstract fun isAvailable(e: AnActionEvent): Boolean

    protected abstract fun collectSpecifications(e: AnActionEvent): Pair<PsiFile, PsiFile>?

    override fun actionPerformed(e: AnActionEvent) {
        val project = e.project ?: return

        val title = SwaggerBundle.message("diff.computation.task.title")
        // Returning false tells the platform not to start the task in background mode.
        val backgroundOption = PerformInBackgroundOption { false }
        // The third argument, true, makes the task cancellable.
        object : Task.Backgroundable(project, title, true, backgroundOption) {
            override fun run(indicator: ProgressIndicator) {
                // Runs on the background thread, which is why subclasses wrap PSI lookups in
                // runReadAction. A null pair ends the task silently; the report opens on the UI thread.
                val (original, modified) = collectSpecifications(e) ?: return
                // computeSwaggerDiff reads PSI, so it runs in a read action. A null diff stops the
                // task before any tab opens.
                val report = runReadAction {
                    val diff = computeSwaggerDiff(original, modified) ?: return@runReadAction null
                    "# API diff of ${original.name} and ${modified.name}\n\n${diff.modificationType}\n\n${diff.report()}"
                } ?: return
                // For example, a modified file named petstore.yaml produces a report named
                // api-diff-petstore.md.
                val name = "api-diff-${modified.virtualFile.nameWithoutExtension}.md"
                // Opening an editor must happen on the UI thread, so it is posted with invokeLater
                // from the worker thread.
                ApplicationManager.getApplication().invokeLater {
                    // The MODIFIED_SPECIFICATION user data ties the report to the modified file,
                    // and true focuses the opened editor.
                    FileEditorManager.getInstance(project).openFile(LightVirtualFile(name, null, report).apply { putUserData(MODIFIED_SPECIFICATION, modified.virtualFile) }, true)
                }
            }
        }.queue()
    }

}
