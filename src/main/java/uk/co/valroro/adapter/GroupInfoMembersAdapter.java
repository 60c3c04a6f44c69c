/*
 * Rows come from the items list that BaseListAdapter holds, which can also hold loading rows.
 * onCreateViewHolder picks the footer layout or the member layout by view type, and
 * onBindViewHolder fills member rows only. The action a row shows is worked out from the
 * Participant's relationship field each time the row is bound. markRequestSent and
 * markRequestCancelled change that field on the listed Participant and rebind its row, so the row
 * changes without reloading the list. Taps go out through two listeners: the base class's item
 * listener and the Listener set here.
 */
package uk.co.valroro.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.display.image.ImageLoader;
import app.subscription.ui.BaseListAdapter;

import uk.co.valroro.model.Participant;
import uk.co.valroro.model.Relationship;
import uk.co.valroro.rollingstones.R;

/**
 * Lists the members of a group, or the users who liked a post, each with the friend request
 * action that fits the viewer's relationship to them: "add" for an unrelated user who accepts
 * requests, "request sent" (tap to cancel) for a pending request, nothing otherwise. Pages are
 * appended with addMembers, and a loading row can close the list while the next page loads.
 */
public class GroupInfoMembersAdapter extends BaseListAdapter<Participant> {

    /**
     * The actions a row can ask for; the screen runs them.
     */
    public interface Listener {
        /**
         * The adapter leaves the row as it is; the row shows "request sent" only once
         * markRequestSent is called for this id.
         */
        void onSendRequest(long receiverId);

        /**
         * As with onSendRequest, the row changes only when markRequestCancelled is called for this
         * id.
         */
        void onCancelRequest(long receiverId);

        /**
         * This adapter always passes false for contributor.
         */
        void onParticipantClick(Participant participant, boolean contributor);
    }

    public final Context context;
    /**
     * Null until setListener is called; each tap checks it first, so taps before then do nothing.
     */
    public Listener actionListener;

    public GroupInfoMembersAdapter(Context context) {
        this.context = context;
    }

    public void setListener(Listener listener) {
        this.actionListener = listener;
    }

    public void setOnItemClickListener(OnItemClickListener<Participant> listener) {
        setListener(listener);
    }

    /**
     * Appends a page; members already listed are skipped.
     */
    public void addMembers(List<Participant> members) {
        addItems(members);
    }

    public void markRequestSent(long receiverId) {
        // After the rebind the row hides the add action and shows "request sent".
        setRelationship(receiverId, Relationship.OUTGOING_FRIEND_REQUEST);
    }

    public void markRequestCancelled(long receiverId) {
        // After the rebind the add action comes back only if canRequestFriendship() is true;
        // otherwise the row shows no action.
        setRelationship(receiverId, Relationship.NO_RELATION);
    }

    /**
     * Scans every position instead of stopping at the first match, so each row with this id is
     * updated. Example: with the ids 5 and 9 listed, setRelationship(9, NO_RELATION) changes the
     * second row only and rebinds position 1.
     */
    private void setRelationship(long participantId, Relationship relationship) {
        for (int i = 0; i < items.size(); i++) {
            // Loading rows are skipped before items.get is read for a Participant.
            if (isLoadingItem(i)) continue;
            Participant participant = items.get(i);
            if (participant.getId() == participantId) {
                participant.relationship = relationship;
                // The Participant is changed in place; this call rebinds the row so
                // onBindViewHolder shows the new state.
                notifyItemChanged(i);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // -1000 is the loading row
        if (viewType == -1000) {
            return new LoadingViewHolder(inflater.inflate(R.layout.list_footer, parent, false));
        }
        // Every view type other than the loading one gets the member row.
        return new ViewHolder(inflater.inflate(R.layout.item_fm_add_friend, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // Only member rows are filled in; a loading row is left as super bound it.
        if (!(holder instanceof ViewHolder)) return;

        final Participant participant = items.get(position);
        ViewHolder vh = (ViewHolder) holder;
        // The cached avatar is looked up by the participant's id.
        ImageLoader.loadCachedAvatar(participant.getAvatar(), vh.avatar, participant.getId());
        vh.name.setText(participant.getDisplayName());
        // Hidden on every bind, so this list never offers a message action.
        vh.sendMsg.setVisibility(View.GONE);

        // Every case sets both action views, since a recycled row keeps its last state.
        switch (participant.getRelationship()) {
            case OUTGOING_FRIEND_REQUEST:
                vh.select.setVisibility(View.GONE);
                vh.requestSent.setVisibility(View.VISIBLE);
                break;
            case NO_RELATION:
                // Example: an unrelated user who does not accept requests gets neither the add
                // action nor "request sent".
                vh.select.setVisibility(participant.canRequestFriendship() ? View.VISIBLE : View.GONE);
                vh.requestSent.setVisibility(View.GONE);
                break;
            // Any other relationship, such as an incoming request, shows no action at all.
            default:
                vh.select.setVisibility(View.GONE);
                vh.requestSent.setVisibility(View.GONE);
                break;
        }

        // Listeners are set again on every bind and capture this bind's participant, so a recycled
        // row never acts on the user it showed before.
        vh.select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (actionListener != null) actionListener.onSendRequest(participant.getId());
            }
        });
        vh.requestSent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (actionListener != null) actionListener.onCancelRequest(participant.getId());
            }
        });
        // A tap on the avatar or the name goes first to the base item listener, then to
        // actionListener; either may be unset.
        View.OnClickListener openParticipant = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onItemClick(participant);
                if (actionListener != null) actionListener.onParticipantClick(participant, false);
            }
        };
        vh.avatar.setOnClickListener(openParticipant);
        vh.name.setOnClickListener(openParticipant);
    }

    /**
     * Its views are looked up by id in the constructor; sendMsg is found but always hidden by
     * onBindViewHolder.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView avatar;
        public TextView name;
        public TextView select;
        public TextView requestSent;
        public TextView sendMsg;

        public ViewHolder(View root) {
            super(root);
            avatar = root.findViewById(R.id.avatar);
            name = root.findViewById(R.id.name);
            select = root.findViewById(R.id.select);
            requestSent = root.findViewById(R.id.request_sent);
            sendMsg = root.findViewById(R.id.send_message);
        }
    }

    /**
     * Holds no views; the footer layout needs no binding.
     */
    public static class LoadingViewHolder extends RecyclerView.ViewHolder {
        public LoadingViewHolder(View root) {
            super(root);
        }
    }
}
