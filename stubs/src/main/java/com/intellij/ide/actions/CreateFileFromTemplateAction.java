// Stand-in of the IDE's CreateFileFromTemplateAction: asks for a name and a kind, then writes the file from the
// internal template of that kind (fileTemplates/internal/<template>.ft, registered by <internalFileTemplate>) and
// opens it. createFromKind plays the same without the dialog.
package com.intellij.ide.actions;

import com.intellij.openapi.actionSystem.AnAction;
import com.intellij.openapi.actionSystem.AnActionEvent;
import com.intellij.openapi.actionSystem.CommonDataKeys;
import com.intellij.openapi.fileEditor.FileEditorManager;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.ui.DialogWrapper;
import com.intellij.openapi.vfs.VfsUtil;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.PsiDirectory;
import com.intellij.psi.PsiFile;
import com.intellij.psi.PsiManager;
import standin.Extensions;

import javax.swing.*;
import java.awt.GridLayout;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.DateFormat;
import java.time.LocalDate;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public abstract class CreateFileFromTemplateAction extends AnAction {
  private static final Pattern VARIABLE = Pattern.compile("\\$\\{(\\w+)}|\\$(\\w+)");

  public CreateFileFromTemplateAction(String text, String description, Icon icon) { super(text, description, icon); }

  public CreateFileFromTemplateAction(Supplier<String> text, Supplier<String> description, Icon icon) { super(text, description, icon); }

  protected abstract void buildDialog(Project project, PsiDirectory directory, CreateFileFromTemplateDialog.Builder builder);

  protected abstract String getActionName(PsiDirectory directory, String newName, String templateName);

  private static final class Kinds implements CreateFileFromTemplateDialog.Builder {
    String title;
    final Map<String, String> templates = new LinkedHashMap<>();

    @Override
    public CreateFileFromTemplateDialog.Builder setTitle(String title) {
      this.title = title;
      return this;
    }

    @Override
    public CreateFileFromTemplateDialog.Builder addKind(String kind, Icon icon, String templateName) {
      templates.put(kind, templateName);
      return this;
    }
  }

  private Kinds kinds(Project project, PsiDirectory dir) {
    Kinds kinds = new Kinds();
    buildDialog(project, dir, kinds);
    return kinds;
  }

  private static PsiDirectory directory(AnActionEvent e) {
    if (e.getData(CommonDataKeys.PSI_ELEMENT) instanceof PsiDirectory dir) return dir;
    VirtualFile file = e.getData(CommonDataKeys.VIRTUAL_FILE);
    if (file != null && !file.isDirectory()) file = file.getParent();
    return file == null || e.getProject() == null ? null : PsiManager.getInstance(e.getProject()).findDirectory(file);
  }

  @Override
  public void update(AnActionEvent e) { e.getPresentation().setEnabledAndVisible(e.getProject() != null && directory(e) != null); }

  @Override
  public void actionPerformed(AnActionEvent e) {
    Project project = e.getProject();
    PsiDirectory dir = directory(e);
    if (project == null || dir == null) return;
    Kinds kinds = kinds(project, dir);
    JTextField name = new JTextField(20);
    JComboBox<String> kind = new JComboBox<>(kinds.templates.keySet().toArray(new String[0]));
    DialogWrapper dialog = new DialogWrapper(project, true) {
      {
        setTitle(kinds.title);
        init();
      }

      @Override
      protected JComponent createCenterPanel() {
        JPanel panel = new JPanel(new GridLayout(2, 1));
        panel.add(name);
        panel.add(kind);
        return panel;
      }
    };
    if (dialog.showAndGet() && !name.getText().isBlank()) {
      createFromKind(project, dir, (String)kind.getSelectedItem(), name.getText().trim());
    }
  }

  /** Creates the file of the kind with that name and opens it; an unknown kind or an existing file is refused. */
  public PsiFile createFromKind(Project project, PsiDirectory dir, String kindName, String fileName) {
    String template = kinds(project, dir).templates.get(kindName);
    if (template == null) throw new IllegalArgumentException("Unknown kind: " + kindName);
    PsiFile file = createFile(fileName, template, dir);
    FileEditorManager.getInstance(project).openFile(file.getVirtualFile(), true);
    return file;
  }

  protected PsiFile createFile(String name, String templateName, PsiDirectory dir) {
    if (Extensions.beans("com.intellij.internalFileTemplate").stream().noneMatch(b -> templateName.equals(b.get("name")))) {
      throw new IllegalStateException("No internal file template " + templateName);
    }
    int dot = templateName.lastIndexOf('.');
    String ext = dot < 0 ? "" : templateName.substring(dot);
    String base = !ext.isEmpty() && name.endsWith(ext) ? name.substring(0, name.length() - ext.length()) : name;
    String fileName = base + ext;
    Path path = dir.getVirtualFile().toNioPath().resolve(fileName);
    if (dir.getVirtualFile().findChild(fileName) != null) throw new IllegalStateException("File '" + path + "' already exists");
    try (InputStream in = getClass().getClassLoader().getResourceAsStream("fileTemplates/internal/" + templateName + ".ft")) {
      if (in == null) throw new IllegalStateException("Missing template resource " + templateName);
      Files.writeString(path, fill(new String(in.readAllBytes(), StandardCharsets.UTF_8), base, dir.getProject()));
      return PsiManager.getInstance(dir.getProject()).findFile(VfsUtil.findFile(path, true));
    }
    catch (IOException e) {
      throw new UncheckedIOException(e);
    }
  }

  private static String fill(String text, String name, Project project) {
    LocalDate today = LocalDate.now();
    Map<String, String> values = Map.of(
      "NAME", name, "USER", System.getProperty("user.name"), "PROJECT_NAME", project.getName(),
      "DATE", DateFormat.getDateInstance().format(new Date()), "TIME", DateFormat.getTimeInstance(DateFormat.SHORT).format(new Date()),
      "YEAR", String.valueOf(today.getYear()), "MONTH", String.format("%02d", today.getMonthValue()),
      "DAY", String.format("%02d", today.getDayOfMonth()));
    Matcher m = VARIABLE.matcher(text);
    StringBuilder out = new StringBuilder();
    while (m.find()) {
      String value = values.get(m.group(1) != null ? m.group(1) : m.group(2));
      m.appendReplacement(out, Matcher.quoteReplacement(value != null ? value : m.group()));
    }
    return m.appendTail(out).toString();
  }
}
