/*
 * Declares three suspending operations, so callers must run them inside a coroutine.
 */
package push

interface FcmTokenRepository {

    suspend fun isEnabled(): Boolean

    suspend fun register()

    suspend fun saveToken(token: String)
}
