// Stand-in of the IDE's CreateFileFromTemplateAction: a file from the internal template of a kind (fileTemplates/internal/<name>.ft).
package com.intellij.ide.actions;
import com.intellij.openapi.actionSystem.*;
import com.intellij.openapi.fileEditor.FileEditorManager;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.*;
import com.intellij.psi.*;
import standin.Extensions;
import javax.swing.*;
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.text.DateFormat;
import java.time.LocalDate;
import java.util.*;
import java.util.function.Supplier;
import java.util.regex.*;
public abstract class CreateFileFromTemplateAction extends AnAction {
  public CreateFileFromTemplateAction(String text, String description, Icon icon) { super(text, description, icon); }
  public CreateFileFromTemplateAction(Supplier<String> text, Supplier<String> description, Icon icon) { super(text, description, icon); }
  protected abstract void buildDialog(Project project, PsiDirectory directory, CreateFileFromTemplateDialog.Builder builder);
  protected abstract String getActionName(PsiDirectory directory, String newName, String templateName);
  private Map<String, String> kinds(Project project, PsiDirectory dir) {
    Map<String, String> kinds = new LinkedHashMap<>();
    buildDialog(project, dir, new CreateFileFromTemplateDialog.Builder() {
      public CreateFileFromTemplateDialog.Builder setTitle(String title) { return this; }
      public CreateFileFromTemplateDialog.Builder addKind(String kind, Icon icon, String templateName) {
        kinds.put(kind, templateName);
        return this;
      }
    });
    return kinds;
  }
  private static PsiDirectory directory(AnActionEvent e) {
    if (e.getData(CommonDataKeys.PSI_ELEMENT) instanceof PsiDirectory dir) return dir;
    VirtualFile file = e.getData(CommonDataKeys.VIRTUAL_FILE);
    if (file != null && !file.isDirectory()) file = file.getParent();
    return file == null || e.getProject() == null ? null : PsiManager.getInstance(e.getProject()).findDirectory(file);
  }
  public void update(AnActionEvent e) { e.getPresentation().setEnabledAndVisible(e.getProject() != null && directory(e) != null); }
  public void actionPerformed(AnActionEvent e) {
    PsiDirectory dir = directory(e);
    if (dir == null) return;
    Object kind = JOptionPane.showInputDialog(null, "Kind", getTemplateText(), JOptionPane.PLAIN_MESSAGE, null, kinds(e.getProject(), dir).keySet().toArray(), null);
    String name = kind == null ? null : JOptionPane.showInputDialog(getTemplateText(), "");
    if (name != null && !name.isBlank()) createFromKind(e.getProject(), dir, (String)kind, name.trim());
  }
  /** Creates the file of the kind with that name and opens it; an unknown kind or an existing file is refused. */
  public PsiFile createFromKind(Project project, PsiDirectory dir, String kindName, String fileName) {
    String template = kinds(project, dir).get(kindName);
    if (template == null) throw new IllegalArgumentException("Unknown kind: " + kindName);
    PsiFile file = createFile(fileName, template, dir);
    FileEditorManager.getInstance(project).openFile(file.getVirtualFile(), true);
    return file;
  }
  protected PsiFile createFile(String name, String templateName, PsiDirectory dir) {
    if (Extensions.beans("com.intellij.internalFileTemplate").stream().noneMatch(b -> templateName.equals(b.get("name")))) {
      throw new IllegalStateException("No internal file template " + templateName);
    }
    String ext = templateName.contains(".") ? templateName.substring(templateName.lastIndexOf('.')) : "";
    String base = !ext.isEmpty() && name.endsWith(ext) ? name.substring(0, name.length() - ext.length()) : name;
    Path path = dir.getVirtualFile().toNioPath().resolve(base + ext);
    if (dir.getVirtualFile().findChild(base + ext) != null) throw new IllegalStateException("File '" + path + "' already exists");
    try (InputStream in = getClass().getClassLoader().getResourceAsStream("fileTemplates/internal/" + templateName + ".ft")) {
      if (in == null) throw new IllegalStateException("Missing template resource " + templateName);
      Files.writeString(path, fill(new String(in.readAllBytes(), StandardCharsets.UTF_8), base, dir.getProject()));
      return PsiManager.getInstance(dir.getProject()).findFile(VfsUtil.findFile(path, true));
    }
    catch (IOException e) {
      throw new UncheckedIOException(e);
    }
  }
  /** Fills ${NAME} / $NAME and the standard date, user and project variables; others stay as they are. */
  private static String fill(String text, String name, Project project) {
    LocalDate d = LocalDate.now();
    Map<String, String> values = Map.of("NAME", name, "USER", System.getProperty("user.name"), "PROJECT_NAME", project.getName(),
      "DATE", DateFormat.getDateInstance().format(new Date()), "TIME", DateFormat.getTimeInstance(DateFormat.SHORT).format(new Date()),
      "YEAR", "" + d.getYear(), "MONTH", String.format("%02d", d.getMonthValue()), "DAY", String.format("%02d", d.getDayOfMonth()));
    return Pattern.compile("\\$\\{(\\w+)}|\\$(\\w+)").matcher(text).replaceAll(m -> Matcher.quoteReplacement(
      values.getOrDefault(m.group(1) != null ? m.group(1) : m.group(2), m.group())));
  }
}
