package auth

/**
 * Thrown when no Google token can be had for a request.
 */
class AuthException(message: String? = null) : Exception(message)
