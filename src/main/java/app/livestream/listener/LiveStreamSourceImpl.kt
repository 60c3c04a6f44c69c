package app.livestream.listener

import app.chat.ChatChannelApi
import app.datastore.ContactsApi
import app.kernel.handler.DiscipleHandler
import app.repository.LiveStreamSource
import uk.co.valroro.disciple.core.kernel.logger.DiscipleLogger

/**
 * The app's live stream source: the LiveStreamRepositoryImpl whose receivers the converter builds.
 */
class LiveStreamSourceImpl<T : ResultType>(
        discipleLogger: DiscipleLogger,
        localDataStorage: ContactsApi,
        messagingService: ChatChannelApi<T>,
        converter: Converter2<T>,
        hdForId: (String) -> String,
        discipleHandler: DiscipleHandler
) : LiveStreamSource by LiveStreamRepositoryImpl(
        discipleLogger,
        localDataStorage,
        messagingService,
        converter,
        hdForId,
        discipleHandler
)
