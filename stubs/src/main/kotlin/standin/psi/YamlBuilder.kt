// Part of the host stand-in: builds a YAML file's PSI from SnakeYAML's node tree; node marks give the offsets.
package standin.psi

import com.intellij.psi.impl.source.tree.LeafPsiElement
import org.jetbrains.yaml.psi.*
import org.yaml.snakeyaml.*
import org.yaml.snakeyaml.DumperOptions.*
import org.yaml.snakeyaml.error.*
import org.yaml.snakeyaml.nodes.*
import org.yaml.snakeyaml.nodes.Node as YamlNode
import java.io.StringReader
import java.util.*

class YamlBuilder private constructor(private val t: String, parsed: String, private val inserted: List<Int>) {
  /** Code point index -> char index in the parsed text, when they differ. */
  private val chars = parsed.codePointCount(0, parsed.length).takeIf { it != parsed.length }?.let { n ->
    var i = 0
    IntArray(n + 1) { i.also { if (i < parsed.length) i = parsed.offsetByCodePoints(i, 1) } }
  }
  private val seen = Collections.newSetFromMap(IdentityHashMap<YamlNode, Boolean>())

  private fun off(mark: Mark): Int {
    val i = chars?.let { it[minOf(mark.index, it.size - 1)] } ?: mark.index
    return i - inserted.count { it < i }
  }

  private fun value(parent: Node, n: YamlNode): YAMLValue? {
    if (!seen.add(n)) return null // an alias
    val s = off(n.startMark)
    var e = off(n.endMark)
    if (n is ScalarNode) {
      if (s == e) return null
      if (n.scalarStyle == ScalarStyle.LITERAL || n.scalarStyle == ScalarStyle.FOLDED) while (e > s && Character.isWhitespace(t[e - 1])) e--
      return YAMLScalar(parent, s, e, n.value)
    }
    val block = (n as CollectionNode<*>).flowStyle == FlowStyle.BLOCK
    val collection: YAMLValue
    if (n is MappingNode) {
      collection = YAMLMapping(parent, s, e)
      for (tuple in n.value) {
        val key = tuple.keyNode
        val ks = off(key.startMark)
        val ke = off(key.endMark)
        val keyValue = YAMLKeyValue(collection, ks, ke, if (key is ScalarNode) key.value else t.substring(ks, ke))
        LeafPsiElement(keyValue, ks, ke)
        val colon = skipSpaces(ke, 1)
        keyValue.end = value(keyValue, tuple.valueNode)?.end ?: if (colon < t.length && t[colon] == ':') colon + 1 else ke
      }
    }
    else {
      collection = YAMLSequence(parent, s, e)
      for (item in (n as SequenceNode).value) {
        var itemStart = off(item.startMark)
        val dash = skipSpaces(itemStart, -1) - 1
        val hasDash = block && dash >= 0 && t[dash] == '-'
        if (hasDash) itemStart = dash
        val sequenceItem = YAMLSequenceItem(collection, itemStart, itemStart)
        sequenceItem.end = value(sequenceItem, item)?.end ?: if (hasDash) itemStart + 1 else itemStart
      }
    }
    if (block) collection.end = (collection.kids.lastOrNull() as Node?)?.end ?: s
    return collection
  }

  /** From the offset, forward (step 1) or backward (step -1, the offset after the result), over spaces and tabs. */
  private fun skipSpaces(i: Int, step: Int): Int {
    var j = if (step > 0) i else i - 1
    while (j >= 0 && j < t.length && t[j] in " \t") j += step
    return if (step > 0) j else j + 1
  }

  companion object {
    /**
     * Adds the documents of the text to the file. A syntax error is mended in a copy, as the IDE's tolerant parser
     * would read it: a lone scalar in a mapping becomes a key (a ':' is inserted), another faulty line is blanked.
     */
    @JvmStatic
    fun build(file: FileNode, text: String) {
      val parsed = StringBuilder(text)
      val inserted = mutableListOf<Int>()
      val options = LoaderOptions().apply { codePointLimit = Int.MAX_VALUE }
      repeat(10) {
        file.kids.clear()
        val b = YamlBuilder(text, parsed.toString(), inserted)
        try {
          for (n in Yaml(options).composeAll(StringReader(parsed.toString()))) {
            val s = b.off(n.startMark)
            val document = YAMLDocument(file, s, s)
            b.value(document, n)?.let { document.end = it.end }
          }
          return
        }
        catch (e: MarkedYAMLException) {
          val key = e.contextMark != null && e.problem == "could not find expected ':'"
          var line = line(parsed, if (key) e.contextMark else e.problemMark)
          if (!key && parsed.substring(line[0], line[1]).all(Character::isWhitespace) && e.contextMark != null) line = line(parsed, e.contextMark)
          if (!key) for (i in line[0] until line[1]) parsed.setCharAt(i, ' ')
          else {
            var end = line[1]
            while (end > line[0] && Character.isWhitespace(parsed[end - 1])) end--
            for (i in inserted.indices) if (inserted[i] >= end) inserted[i]++
            inserted += end
            parsed.insert(end, ':')
          }
        }
        catch (e: RuntimeException) {
          return
        }
      }
    }

    /** The start and end of the line of a mark in the parsed text. */
    private fun line(parsed: StringBuilder, mark: Mark): IntArray {
      val at = parsed.offsetByCodePoints(0, minOf(mark.index, parsed.codePointCount(0, parsed.length)))
      val end = parsed.indexOf("\n", at)
      return intArrayOf(parsed.lastIndexOf("\n", at - 1) + 1, if (end < 0) parsed.length else end)
    }
  }
}
