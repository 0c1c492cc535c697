// Part of the host stand-in: a PSI element standing for a name.
package standin.micro

import com.intellij.lang.Language
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.*
import com.intellij.psi.*

open class NamedTarget(private val name: String, private val myProject: Project, val host: PsiElement?, val rangeInHost: TextRange?) :
  UserDataHolderBase(), PsiElement {
  fun getName(): String = name
  override fun getProject(): Project = myProject
  // Gives null when there is no host, whereas the platform's PsiElement declares its language as
  // never null.
  override fun getLanguage(): Language? = host?.language
  override fun getChildren(): Array<PsiElement> = PsiElement.EMPTY_ARRAY
  override fun getParent(): PsiElement? = host
  override fun getContainingFile(): PsiFile? = host?.containingFile
  override fun getTextRange(): TextRange = host?.let { rangeInHost?.shiftRight(it.textRange.startOffset) } ?: TextRange.EMPTY_RANGE
  override fun getText(): String = name
  override fun equals(other: Any?): Boolean =
    other is NamedTarget && other.javaClass == javaClass && other.name == name && other.host == host && other.rangeInHost == rangeInHost
  override fun hashCode(): Int = name.hashCode()
}
