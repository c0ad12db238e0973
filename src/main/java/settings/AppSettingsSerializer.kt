/*
 * writeTo and readFrom must use the same field order, so adding or moving a field changes the file
 * format.
 */
package settings

import androidx.datastore.core.CorruptionException
import androidx.datastore.core.Serializer
import app.inject.AppSettings
import java.io.DataInputStream
import java.io.DataOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream

/**
 * Stores the settings record as its four fields in order, each as modified UTF-8 (DataOutput.writeUTF). A file that
 * can't be read that way is reported as DataStore's CorruptionException.
 */
class AppSettingsSerializer : Serializer<AppSettings> {
    override val defaultValue: AppSettings = AppSettings.getDefaultInstance()

    override suspend fun readFrom(input: InputStream): AppSettings {
        val data = DataInputStream(input)
        // An empty or short file reaches the end of the stream inside readUTF; any bytes after the
        // fourth field are ignored.
        try {
            return AppSettings.getDefaultInstance().toBuilder()
                .setUserId(data.readUTF())
                .setFcmToken(data.readUTF())
                .setAccessToken(data.readUTF())
                .setUserInfoJsonString(data.readUTF())
                .build()
        } catch (error: IOException) {
            // CorruptionException is itself an IOException, so callers that catch IOException also
            // receive this one.
            throw CorruptionException("Cannot read the settings record.", error)
        }
    }

    override suspend fun writeTo(t: AppSettings, output: OutputStream) {
        val data = DataOutputStream(output)
        // writeUTF prefixes each string with two length bytes, so "abc" takes five bytes; a string
        // longer than 65535 encoded bytes throws UTFDataFormatException here.
        data.writeUTF(t.userId)
        data.writeUTF(t.fcmToken)
        data.writeUTF(t.accessToken)
        data.writeUTF(t.userInfoJsonString)
        // The stream is flushed but not closed.
        data.flush()
    }
}
