// Stand-in of the IDE's DigestUtil.
package com.intellij.util.io;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HexFormat;

public final class DigestUtil {
  private DigestUtil() {}

  public static MessageDigest md5() {
    try {
      return MessageDigest.getInstance("MD5");
    }
    catch (NoSuchAlgorithmException e) {
      throw new IllegalStateException(e);
    }
  }

  /** The hex form of the digest of what was fed to it. */
  public static String digestToHash(MessageDigest digest) { return HexFormat.of().formatHex(digest.digest()); }
}
