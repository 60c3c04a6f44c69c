/*
 * Converts a broadcast Intent into a LiveStreamEvent by reading its serializable "channel" and
 * "method" extras, a "message" string and, for some branches, a boolean "success" extra. The when
 * branches are tested in order and the first match wins. Any channel and method pair no branch
 * accepts yields NoEvent, which callers such as LiveStreamReceiver simply drop.
 */
package app.service.livestream

import android.content.Intent
import android.util.Log
import app.kernel.livestream.LiveStreamEvent
import uk.co.valroro.disciple.core.service.messaging.dto.ChannelDto
import uk.co.valroro.disciple.core.service.messaging.dto.MessageMethodsDto

class LiveStreamEventParser {
    companion object {
        fun buildEvent(intent: Intent): LiveStreamEvent {
            // Logs the raw extras before matching, so unrecognised broadcasts are still visible in
            // logcat.
            Log.i("LiveStreamEventBuilder",
                    "EVENT : ${intent.getSerializableExtra("channel")} - ${intent.getSerializableExtra("method")} ${intent.getStringExtra("message")}")
            // The first PREVIEW_CARD branch sets success to true regardless of any "success" extra
            // on the Intent.
            return when {
                intent.getSerializableExtra("channel") ==
                        ChannelDto.PREVIEW_CARD &&
                        intent.getSerializableExtra("method") ==
                        MessageMethodsDto.PREVIEW_CARD_RECEIVE -> LiveStreamEvent.MessageEvent(
                        ChannelDto.PREVIEW_CARD,
                        MessageMethodsDto.PREVIEW_CARD_RECEIVE,
                        message = intent.getStringExtra("message"),
                        success = true)
                // The CONTROL channel accepts any method value that is a MessageMethodsDto; a
                // missing or differently typed method extra gives NoEvent.
                intent.getSerializableExtra("channel") ==
                        ChannelDto.CONTROL -> with(intent.getSerializableExtra("method")) {
                    if (this is MessageMethodsDto) {
                        LiveStreamEvent.MessageEvent(
                                intent.getSerializableExtra("channel") as ChannelDto,
                                this as MessageMethodsDto,
                                message = intent.getStringExtra("message"),
                                success = true)
                    } else {
                        LiveStreamEvent.NoEvent
                    }
                }

                // CHAT_SEND reads success from the "success" extra, defaulting to false when the
                // extra is absent, so a send broadcast without it is reported as failed.
                intent.getSerializableExtra("channel") ==
                        ChannelDto.CHAT &&
                        intent.getSerializableExtra("method") ==
                        MessageMethodsDto.CHAT_SEND -> LiveStreamEvent.MessageEvent(
                        intent.getSerializableExtra("channel") as ChannelDto,
                        intent.getSerializableExtra("method") as MessageMethodsDto,
                        message = intent.getStringExtra("message"),
                        success = intent.getBooleanExtra("success", false))
                // CHAT_RECEIVE follows the same rule, taking success from the extra with a default
                // of false.
                intent.getSerializableExtra("channel") ==
                        ChannelDto.CHAT &&
                        intent.getSerializableExtra("method") ==
                        MessageMethodsDto.CHAT_RECEIVE -> LiveStreamEvent.MessageEvent(
                        intent.getSerializableExtra("channel") as ChannelDto,
                        intent.getSerializableExtra("method") as MessageMethodsDto,
                        message = intent.getStringExtra("message"),
                        success = intent.getBooleanExtra("success", false))
                intent.getSerializableExtra("channel") ==
                        ChannelDto.PREVIEW_CARD &&
                        intent.getSerializableExtra("method") ==
                        MessageMethodsDto.PREVIEW_CARD_RECEIVE -> LiveStreamEvent.MessageEvent(
                        intent.getSerializableExtra("channel") as ChannelDto,
                        intent.getSerializableExtra("method") as MessageMethodsDto,
                        message = intent.getStringExtra("message"),
                        success = intent.getBooleanExtra("success", false))
                else -> LiveStreamEvent.NoEvent
            }
        }
    }
}
