package u.a.b.events

import e.o.a0
import e.o.t_2
import m.l_2
import app.livechat.player.MessageType
import app.client.main.data.source.common.list.EndlessList
import app.client.main.data.source.repository.stream.entry.ListEntry
import app.client.main.status.StreamMessage

/**
 * Declares only the two abstract streams; subclasses supply both values.
 */
abstract class BaseViewModel : a0() {

    abstract val items: t_2<l_2<MessageType, EndlessList<ListEntry>>>
    abstract val status: t_2<StreamMessage>
}
