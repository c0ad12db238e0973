/*
 * One suspending lookup of the user id, so callers need a coroutine.
 */
package app.settings

interface UserIdSource {
    suspend fun getUserId(): String
}
