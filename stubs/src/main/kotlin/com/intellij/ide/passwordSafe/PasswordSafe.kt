// Stand-in of the IDE's PasswordSafe: credentials kept in memory for the session.
package com.intellij.ide.passwordSafe

import com.intellij.credentialStore.CredentialAttributes
import com.intellij.credentialStore.Credentials
import java.util.concurrent.ConcurrentHashMap

class PasswordSafe {
  private val store = ConcurrentHashMap<CredentialAttributes, Credentials>()

  operator fun get(attributes: CredentialAttributes) = store[attributes]

  fun setPassword(attributes: CredentialAttributes, value: String?) {
    // User name stays null here; the IDE uses the attributes' one.
    if (value == null) store.remove(attributes) else store[attributes] = Credentials(null, value.toCharArray())
  }

  companion object {
    val instance = PasswordSafe()
  }
}
