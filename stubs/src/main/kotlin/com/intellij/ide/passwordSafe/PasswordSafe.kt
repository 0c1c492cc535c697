// Stand-in of the IDE's PasswordSafe: credentials kept in memory for the session.
package com.intellij.ide.passwordSafe

import com.intellij.credentialStore.CredentialAttributes
import com.intellij.credentialStore.Credentials
import java.util.concurrent.ConcurrentHashMap

open class PasswordSafe {
  private val store = ConcurrentHashMap<CredentialAttributes, Credentials>()

  operator fun get(attributes: CredentialAttributes): Credentials? = store[attributes]

  operator fun set(attributes: CredentialAttributes, credentials: Credentials?) {
    if (credentials == null) store.remove(attributes) else store[attributes] = credentials
  }

  fun getPassword(attributes: CredentialAttributes): String? = get(attributes)?.getPasswordAsString()

  fun setPassword(attributes: CredentialAttributes, value: String?) {
    set(attributes, value?.let { Credentials(attributes.userName, it) })
  }

  companion object {
    val instance: PasswordSafe = PasswordSafe()
  }
}
