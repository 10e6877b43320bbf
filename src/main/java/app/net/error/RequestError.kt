package app.net.error

/** Why a module request failed: the HTTP code (0 when no answer came) and a message. */
class RequestError(val code: Int, message: String?, cause: Throwable? = null) : Exception(message, cause)
