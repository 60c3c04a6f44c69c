/*
 * Binds the live chat fragment's message list, comment input and status overlays to fields of a
 * LiveStreamChatFragment by resource id, once, in the constructor. No listeners are attached, so
 * any behaviour of these views is left to the fragment. A missing id or a wrong view type throws
 * during construction and leaves the later fields unset.
 */
package uk.co.valroro.domain.livechat;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import uk.co.valroro.rollingstones.R;

public final class LiveStreamChatFragment_ViewBinding implements Unbinder {
    public LiveStreamChatFragment_ViewBinding(LiveStreamChatFragment liveStreamChatFragment, View source) {
        liveStreamChatFragment.chatView = Utils.findRequiredViewAsType(source, R.id.live_chat_view, "field 'chatView'", RecyclerView.class);
        // mWriteComment and mCommentLayout are stored as uncast Views, so their field types only
        // need to accept View. The overlays and texts below are type-checked by
        // findRequiredViewAsType.
        liveStreamChatFragment.mWriteComment = Utils.findRequiredView(source, R.id.write_comment, "field 'mWriteComment'");
        liveStreamChatFragment.mCommentLayout = Utils.findRequiredView(source, R.id.comment_layout, "field 'mCommentLayout'");
        liveStreamChatFragment.mConnectingOverlay = Utils.findRequiredViewAsType(source, R.id.connecting_overlay, "field 'mConnectingOverlay'", LinearLayout.class);
        liveStreamChatFragment.mTooFullOverlay = Utils.findRequiredViewAsType(source, R.id.too_full_overlay, "field 'mTooFullOverlay'", RelativeLayout.class);
        liveStreamChatFragment.mTooFullMessage = Utils.findRequiredViewAsType(source, R.id.too_full_message, "field 'mTooFullMessage'", TextView.class);
        liveStreamChatFragment.mChatLimitedWhy = Utils.findRequiredViewAsType(source, R.id.chat_limited_why, "field 'mChatLimitedWhy'", TextView.class);
        liveStreamChatFragment.mConnectingError = Utils.findRequiredViewAsType(source, R.id.connecting_error_overlay, "field 'mConnectingError'", LinearLayout.class);
    }

    @Override
    public void unbind() {
    }
}
