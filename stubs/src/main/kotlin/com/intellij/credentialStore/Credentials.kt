// Stand-in of the IDE's credential types: Credentials, CredentialAttributes and OneTimeString.
package com.intellij.credentialStore

class OneTimeString(value: CharArray) {
  private val chars = value.copyOf()

  override fun toString(): String = String(chars)

  override fun equals(other: Any?): Boolean = other is OneTimeString && other.chars.contentEquals(chars)

  override fun hashCode(): Int = chars.contentHashCode()
}

class Credentials(val userName: String?, val password: OneTimeString?) {
  constructor(user: String?, password: String?) : this(user, password?.let { OneTimeString(it.toCharArray()) })

  constructor(user: String?, password: CharArray?) : this(user, password?.let { OneTimeString(it) })

  fun getPasswordAsString(): String? = password?.toString()

  override fun equals(other: Any?): Boolean = other is Credentials && other.userName == userName && other.password == password

  override fun hashCode(): Int = userName.hashCode() * 31 + password.hashCode()
}

data class CredentialAttributes(val serviceName: String, val userName: String? = null)
