// Stand-in for the androidx.credentials get-credential exceptions, thrown by the CredentialManager
// stand-in.
package androidx.credentials.exceptions

abstract class GetCredentialException(val errorMessage: CharSequence?) : Exception(errorMessage?.toString())

class NoCredentialException(errorMessage: CharSequence?) : GetCredentialException(errorMessage)
