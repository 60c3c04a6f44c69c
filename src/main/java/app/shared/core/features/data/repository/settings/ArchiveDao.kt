package app.shared.core.features.data.repository.settings

import app.shared.core.features.data.local.storage.ArchiveLocalDao
import u.a.b.l.d.c.settings.SettingsApi

/**
 * Access to the archive settings kept on the device and on the server.
 */
class ArchiveDao(val localDao: ArchiveLocalDao, val settingsApi: SettingsApi)
