package app.settings

import app.inject.AppSettings
import kotlinx.coroutines.flow.first

class UserIdRepository(val settingsDataSource: AppSettingsDataSource) : UserIdSource {
    override suspend fun getUserId(): String {
        val settings = settingsDataSource.store.first() as AppSettings
        var userId = settings.userId
        // No stored id yet: generate and persist a new one
        if (userId == null || userId.isEmpty()) {
            // Empty counts as missing too, so this never returns an empty id, even after
            // removeUserId.
            userId = settingsDataSource.setUuid()
        }
        return userId
    }
}
