/*
 * Declares the two streams a live-stream screen observes: list entries tagged with a message type,
 * and status messages, both supplied by subclasses.
 */
package u.a.b.events

import androidx.lifecycle.ViewModel
import androidx.lifecycle.LiveData
import kotlin.Pair
import app.livechat.player.MessageType
import uk.co.valroro.disciple.core.kernel.list.EndlessList
import app.client.main.data.source.repository.stream.entry.ListEntry
import uk.co.valroro.livestream.StreamMessage

abstract class BaseViewModel : ViewModel() {

    abstract val items: LiveData<Pair<MessageType, EndlessList<ListEntry>>>
    abstract val status: LiveData<StreamMessage>
}
