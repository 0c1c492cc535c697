// Stand-in of the IDE's TextRange: a half-open range [start, end) of offsets.
package com.intellij.openapi.util;

public class TextRange {
  public static final TextRange EMPTY_RANGE = new TextRange(0, 0);
  private final int start;
  private final int end;

  public TextRange(int start, int end) {
    // In this stub a negative start passes, while the IDE also rejects it.
    if (start > end) throw new IllegalArgumentException("Invalid range [" + start + "," + end + ")");
    this.start = start;
    this.end = end;
  }

  public static TextRange create(int start, int end) { return new TextRange(start, end); }

  public static TextRange from(int offset, int length) { return new TextRange(offset, offset + length); }

  public int getStartOffset() { return start; }

  public int getEndOffset() { return end; }

  public int getLength() { return end - start; }

  public boolean isEmpty() { return start == end; }

  public boolean contains(int offset) { return start <= offset && offset < end; }

  public boolean containsOffset(int offset) { return start <= offset && offset <= end; }

  public boolean contains(TextRange range) { return start <= range.start && range.end <= end; }

  public TextRange intersection(TextRange range) {
    int s = Math.max(start, range.start);
    int e = Math.min(end, range.end);
    return s <= e ? new TextRange(s, e) : null;
  }

  public TextRange shiftRight(int delta) { return new TextRange(start + delta, end + delta); }

  public String substring(String s) { return s.substring(start, end); }

  public String replace(String s, String replacement) { return s.substring(0, start) + replacement + s.substring(end); }

  @Override
  public boolean equals(Object o) { return o instanceof TextRange r && r.start == start && r.end == end; }

  @Override
  public int hashCode() { return start * 31 + end; }

  @Override
  public String toString() { return "(" + start + "," + end + ")"; }
}
