// Part of the host stand-in: builds a YAML file's PSI from SnakeYAML's node tree; node marks give the offsets.
package standin.psi;

import com.intellij.psi.impl.source.tree.LeafPsiElement;
import org.jetbrains.yaml.psi.*;
import org.yaml.snakeyaml.*;
import org.yaml.snakeyaml.error.*;
import org.yaml.snakeyaml.nodes.*;

import java.io.StringReader;
import java.util.*;

public final class YamlBuilder {
  private final String t;
  private final List<Integer> inserted;
  private int[] chars; // code point index -> char index in the parsed text, when they differ
  private final Set<Object> seen = Collections.newSetFromMap(new IdentityHashMap<>());

  private YamlBuilder(String text, String parsed, List<Integer> inserted) {
    t = text;
    this.inserted = inserted;
    int n = parsed.codePointCount(0, parsed.length());
    if (n == parsed.length()) return;
    chars = new int[n + 1];
    for (int c = 0, i = 0; c <= n; c++) {
      chars[c] = i;
      if (i < parsed.length()) i = parsed.offsetByCodePoints(i, 1);
    }
  }

  /**
   * Adds the documents of the text to the file. A syntax error is mended in a copy, as the IDE's tolerant parser
   * would read it: a lone scalar in a mapping becomes a key (a ':' is inserted), another faulty line is blanked.
   */
  public static void build(FileNode file, String text) {
    StringBuilder parsed = new StringBuilder(text);
    List<Integer> inserted = new ArrayList<>();
    LoaderOptions options = new LoaderOptions();
    options.setCodePointLimit(Integer.MAX_VALUE);
    for (int attempt = 0; attempt < 10; attempt++) {
      file.kids.clear();
      YamlBuilder b = new YamlBuilder(text, parsed.toString(), inserted);
      try {
        for (org.yaml.snakeyaml.nodes.Node n : new Yaml(options).composeAll(new StringReader(parsed.toString()))) {
          int s = b.off(n.getStartMark());
          YAMLDocument document = new YAMLDocument(file, s, s);
          Node value = b.value(document, n);
          if (value != null) document.end = value.end;
        }
        return;
      }
      catch (MarkedYAMLException e) {
        boolean key = e.getContextMark() != null && "could not find expected ':'".equals(e.getProblem());
        int[] line = line(parsed, key ? e.getContextMark() : e.getProblemMark());
        if (!key && parsed.substring(line[0], line[1]).isBlank() && e.getContextMark() != null) line = line(parsed, e.getContextMark());
        if (!key) {
          for (int i = line[0]; i < line[1]; i++) parsed.setCharAt(i, ' ');
          continue;
        }
        int end = line[1];
        while (end > line[0] && Character.isWhitespace(parsed.charAt(end - 1))) end--;
        for (int i = 0; i < inserted.size(); i++) if (inserted.get(i) >= end) inserted.set(i, inserted.get(i) + 1);
        inserted.add(end);
        parsed.insert(end, ':');
      }
      catch (RuntimeException e) {
        return;
      }
    }
  }

  /** The start and end of the line of a mark in the parsed text. */
  private static int[] line(StringBuilder parsed, Mark mark) {
    int at = parsed.offsetByCodePoints(0, Math.min(mark.getIndex(), parsed.codePointCount(0, parsed.length())));
    int end = parsed.indexOf("\n", at);
    return new int[]{parsed.lastIndexOf("\n", at - 1) + 1, end < 0 ? parsed.length() : end};
  }

  private int off(Mark mark) {
    int i = chars == null ? mark.getIndex() : chars[Math.min(mark.getIndex(), chars.length - 1)], shift = 0;
    for (int p : inserted) if (p < i) shift++;
    return i - shift;
  }

  private YAMLValue value(Node parent, org.yaml.snakeyaml.nodes.Node n) {
    if (!seen.add(n)) return null; // an alias
    int s = off(n.getStartMark()), e = off(n.getEndMark());
    if (n instanceof ScalarNode scalar) {
      if (s == e) return null;
      if (scalar.getScalarStyle() == DumperOptions.ScalarStyle.LITERAL || scalar.getScalarStyle() == DumperOptions.ScalarStyle.FOLDED) {
        while (e > s && Character.isWhitespace(t.charAt(e - 1))) e--;
      }
      return new YAMLScalar(parent, s, e, scalar.getValue());
    }
    boolean block = ((CollectionNode<?>)n).getFlowStyle() == DumperOptions.FlowStyle.BLOCK;
    Node collection;
    if (n instanceof MappingNode mapping) {
      collection = new YAMLMapping(parent, s, e);
      for (NodeTuple tuple : mapping.getValue()) {
        org.yaml.snakeyaml.nodes.Node key = tuple.getKeyNode();
        int ks = off(key.getStartMark()), ke = off(key.getEndMark());
        YAMLKeyValue keyValue = new YAMLKeyValue(collection, ks, ke, key instanceof ScalarNode k ? k.getValue() : t.substring(ks, ke));
        new LeafPsiElement(keyValue, ks, ke);
        YAMLValue value = value(keyValue, tuple.getValueNode());
        int colon = skipSpaces(ke, 1);
        keyValue.end = value != null ? value.end : colon < t.length() && t.charAt(colon) == ':' ? colon + 1 : ke;
      }
    }
    else {
      collection = new YAMLSequence(parent, s, e);
      for (org.yaml.snakeyaml.nodes.Node item : ((SequenceNode)n).getValue()) {
        int is = off(item.getStartMark()), dash = skipSpaces(is, -1) - 1;
        boolean hasDash = block && dash >= 0 && t.charAt(dash) == '-';
        if (hasDash) is = dash;
        YAMLSequenceItem sequenceItem = new YAMLSequenceItem(collection, is, is);
        YAMLValue value = value(sequenceItem, item);
        sequenceItem.end = value != null ? value.end : hasDash ? is + 1 : is;
      }
    }
    if (block) {
      List<com.intellij.psi.PsiElement> kids = collection.kids;
      collection.end = kids.isEmpty() ? s : ((Node)kids.get(kids.size() - 1)).end;
    }
    return (YAMLValue)collection;
  }

  /** From the offset, forward (step 1) or backward (step -1, the offset after the result), over spaces and tabs. */
  private int skipSpaces(int i, int step) {
    int j = step > 0 ? i : i - 1;
    while (j >= 0 && j < t.length() && (t.charAt(j) == ' ' || t.charAt(j) == '\t')) j += step;
    return step > 0 ? j : j + 1;
  }
}
