// Stand-in of the IDE's credential types: Credentials, CredentialAttributes and OneTimeString.
package com.intellij.credentialStore

data class OneTimeString(private val value: String) {
  override fun toString() = value
}

data class Credentials(val userName: String?, val password: OneTimeString?) {
  constructor(user: String?, password: CharArray?) : this(user, password?.let { OneTimeString(String(it)) })
}

data class CredentialAttributes(val serviceName: String)
