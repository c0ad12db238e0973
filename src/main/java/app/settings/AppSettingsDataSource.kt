/*
 * Reads and writes the stored AppSettings through a DataStore. store exposes the settings flow,
 * with read errors handed to ReadErrorFallback. Each suspend setter rewrites one field by
 * rebuilding the current settings inside updateData. Every setter catches IOException and logs it,
 * so a failed write does not reach the caller.
 */
package app.settings

import androidx.datastore.core.DataStore
import app.inject.AppSettings
import app.log.Logger
import java.io.IOException
import java.util.UUID
import kotlinx.coroutines.flow.catch

class AppSettingsDataSource(
    val dataStore: DataStore<AppSettings>
) {
    /**
     * Exceptions thrown while reading dataStore.data go to the ReadErrorFallback operator instead
     * of reaching collectors directly.
     */
    val store = dataStore.data.catch(
        ReadErrorFallback(null)
    )

    /**
     * The new random UUID string is returned whether or not the write succeeds. On IOException the
     * error is only logged.
     */
    suspend fun setUuid(): String {
        val uuid = UUID.randomUUID().toString()
        try {
            dataStore.updateData { settings ->
                settings.toBuilder().setUserId(uuid).build()
            }
        } catch (error: IOException) {
            Logger.e("AppSettingsDataSource", "AppSettingsDataSource setUUID Error : ", error)
        }
        return uuid
    }

    suspend fun removeUserId() {
        try {
            dataStore.updateData { settings ->
                settings.toBuilder().clearUserId().build()
            }
        } catch (error: IOException) {
            Logger.e("AppSettingsDataSource", "AppSettingsDataSource removeUserId Error : ", error)
        }
    }

    suspend fun setFcmToken(fcmToken: String) {
        try {
            dataStore.updateData { settings ->
                settings.toBuilder().setFcmToken(fcmToken).build()
            }
        } catch (error: IOException) {
            Logger.e("AppSettingsDataSource", "AppSettingsDataSource setFcmToken Error : ", error)
        }
    }

    suspend fun setUserId(userId: String) {
        try {
            dataStore.updateData { settings ->
                settings.toBuilder().setUserId(userId).build()
            }
        } catch (error: IOException) {
            Logger.e("AppSettingsDataSource", "AppSettingsDataSource setUserId Error : ", error)
        }
    }
}
