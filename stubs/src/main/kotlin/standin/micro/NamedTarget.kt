// Part of the host stand-in: a PSI element that stands for a name (a path variable, an authority, a MIME type),
// at a range of its host element, or with no place when it has no host.
package standin.micro

import com.intellij.lang.Language
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.TextRange
import com.intellij.openapi.util.UserDataHolderBase
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiFile

open class NamedTarget(private val name: String, private val myProject: Project, val host: PsiElement?, val rangeInHost: TextRange?) :
  UserDataHolderBase(), PsiElement {
  open fun getName(): String = name

  override fun getProject(): Project = myProject

  override fun getLanguage(): Language? = host?.language

  override fun getChildren(): Array<PsiElement> = PsiElement.EMPTY_ARRAY

  override fun getParent(): PsiElement? = host

  override fun getContainingFile(): PsiFile? = host?.containingFile

  override fun getTextRange(): TextRange =
    host?.let { rangeInHost?.shiftRight(it.textRange.startOffset) } ?: TextRange.EMPTY_RANGE

  override fun getText(): String = name

  override fun equals(other: Any?): Boolean = other is NamedTarget && other.javaClass == javaClass && other.name == name &&
                                              other.host == host && other.rangeInHost == rangeInHost

  override fun hashCode(): Int = name.hashCode() * 31 + (rangeInHost?.hashCode() ?: 0)

  override fun toString(): String = "${javaClass.simpleName}($name)"
}
