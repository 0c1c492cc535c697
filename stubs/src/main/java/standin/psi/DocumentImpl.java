// Part of the host stand-in: the Document of one file, its text in memory (line separators are "\n").
package standin.psi;

import com.intellij.openapi.editor.Document;
import com.intellij.openapi.util.UserDataHolderBase;
import com.intellij.openapi.vfs.VirtualFile;

public final class DocumentImpl extends UserDataHolderBase implements Document {
  public final VirtualFile file;
  private String text;
  private long stamp;
  public long savedStamp, fileStamp;

  public DocumentImpl(VirtualFile file, String text) {
    this.file = file;
    this.text = text;
  }

  @Override
  public String getText() { return text; }

  @Override
  public synchronized void setText(CharSequence text) {
    this.text = text.toString();
    stamp++;
  }

  @Override
  public void replaceString(int startOffset, int endOffset, CharSequence s) {
    setText(text.substring(0, startOffset) + s + text.substring(endOffset));
  }

  @Override
  public long getModificationStamp() { return stamp; }

  @Override
  public int getLineNumber(int offset) {
    int line = 0;
    for (int i = 0; i < offset && i < text.length(); i++) if (text.charAt(i) == '\n') line++;
    return line;
  }

  @Override
  public int getLineStartOffset(int line) {
    int offset = 0;
    for (int i = 0; i < line; i++) offset = text.indexOf('\n', offset) + 1;
    return offset;
  }

  @Override
  public int getLineEndOffset(int line) {
    int end = text.indexOf('\n', getLineStartOffset(line));
    return end < 0 ? text.length() : end;
  }

  @Override
  public int getLineCount() { return getLineNumber(text.length()) + 1; }

  @Override
  public boolean isWritable() { return file == null || file.isWritable(); }
}
