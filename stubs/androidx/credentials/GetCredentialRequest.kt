// Stand-in for the request and response types of androidx.credentials, which go with the
// CredentialManager stand-in (the real library's own types call into the system service).
package androidx.credentials

import android.os.Bundle

abstract class CredentialOption

class GetCredentialRequest(val credentialOptions: List<CredentialOption>) {
    class Builder {
        private val options = mutableListOf<CredentialOption>()

        fun addCredentialOption(credentialOption: CredentialOption): Builder = apply { options += credentialOption }

        fun build(): GetCredentialRequest = GetCredentialRequest(options.toList())
    }
}

class GetCredentialResponse(val credential: Credential)

abstract class Credential(val type: String, val data: Bundle)

open class CustomCredential(type: String, data: Bundle) : Credential(type, data)
