package fcm

/** Told whether a push-token upload went through. */
interface TokenCallback {
    fun onTokenSuccess(tokenTask: TokenTask, token: String?)

    fun onTokenFailed(tokenTask: TokenTask, token: String?)
}
