/*
 * Checks the settings store through the data source and user-id source taken from the app's
 * generated component. Results are read both through those APIs and by parsing the store's file on
 * disk with the serializer. The tests cover a UUID being made only when no id or an empty one is
 * stored, setters reaching the file, and unreadable file contents reading as the default record.
 */
package app.settings

import androidx.datastore.dataStoreFile
import org.robolectric.RuntimeEnvironment
import app.inject.AppComponent
import jp.obdelor.portal.lite.MobageApplication
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import settings.AppSettingsSerializer
import java.util.UUID

@RunWith(RobolectricTestRunner::class)
class SettingsStoreTest {
    private val app = RuntimeEnvironment.getApplication() as MobageApplication
    private val component = app.generatedComponent() as AppComponent
    private val dataSource = component.appSettingsDataSourceProvider.get() as AppSettingsDataSource
    private val userIds = component.userIdSourceProvider.get() as UserIdSource

    /**
     * Parses the file on disk rather than reading the in-memory flow, so a passing assertion shows
     * that the write actually reached disk.
     */
    private fun readBackFromTheFile() = runBlocking {
        app.dataStoreFile("app_settings.pb").inputStream().use { AppSettingsSerializer().readFrom(it) }
    }

    @Test
    fun getUserIdMakesAndStoresAUuidOnlyWhenNoneOrAnEmptyOneIsStored() = runBlocking {
        val made = userIds.getUserId()
        // Throws, and so fails the test, unless the made id parses as a UUID.
        UUID.fromString(made)
        assertEquals(made, userIds.getUserId())
        assertEquals(made, readBackFromTheFile().userId)

        dataSource.setUserId("stored-id")
        assertEquals("stored-id", userIds.getUserId())

        // An empty stored id counts as none, so the next read must make a new id and store it.
        dataSource.setUserId("")
        val remade = userIds.getUserId()
        assertNotEquals("", remade)
        assertEquals(remade, dataSource.store.first().userId)
    }

    @Test
    fun setUserIdRemoveUserIdAndSetFcmTokenPersistToTheStoreFile() = runBlocking {
        dataSource.setUserId("user-1")
        dataSource.setFcmToken("token-1")
        assertEquals("user-1", readBackFromTheFile().userId)
        assertEquals("token-1", readBackFromTheFile().fcmToken)

        dataSource.removeUserId()
        assertEquals("", readBackFromTheFile().userId)
        assertEquals("token-1", readBackFromTheFile().fcmToken)
    }

    @Test
    fun aCorruptStoreFileReadsAsTheDefaultRecord() = runBlocking {
        // The parent directory may not exist before the store is first used, so it is created
        // before the three bytes are written over the file.
        app.dataStoreFile("app_settings.pb").apply { parentFile!!.mkdirs() }.writeBytes(byteArrayOf(0, 9, 1))
        assertEquals("", dataSource.store.first().userId)
    }
}
