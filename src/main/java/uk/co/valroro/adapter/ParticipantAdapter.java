/*
 * Lists participants with an avatar, a display name and whichever actions fit their relationship
 * to the current user. Binding sets the visibility of the request-sent, select and send-message
 * views from the relationship, then hides select if friendship can't be requested. A send-message
 * tap passes a new conversation request to the injected service. An avatar or name tap opens
 * either the user's own profile or the participant's, through a navigator built on the activity
 * given to the constructor, which is also used for inflating rows.
 */
package uk.co.valroro.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import javax.inject.Inject;

import app.subscription.ui.BaseListAdapter;
import app.display.image.ImageLoader;
import app.navigation.MainNavigator;
import app.navigation.NavHelper;

import uk.co.valroro.api.request.CreateConversationRequest;
import uk.co.valroro.api.service.CreateConversationService;
import uk.co.valroro.application.DiscipleApplication;
import uk.co.valroro.model.Participant;
import uk.co.valroro.model.Relationship;
import uk.co.valroro.rollingstones.R;

public class ParticipantAdapter extends BaseListAdapter<Participant> {

    @Inject
    public CreateConversationService conversationService;
    @Inject
    public NavHelper navHelper;

    public final FragmentActivity context;

    public ParticipantAdapter(FragmentActivity context) {
        this.context = context;
        // Injection fills conversationService and navHelper, and a send-message tap needs
        // conversationService to be set.
        DiscipleApplication.getAppComponent().inject(this);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        Participant participant = getItems().get(position);
        ViewHolder vh = (ViewHolder) holder;
        ImageLoader.loadCachedAvatar(participant.getAvatar(), vh.avatar, participant.getId());
        vh.name.setText(participant.getDisplayName());
        // Each branch sets all three views because a recycled holder keeps its previous
        // visibility, so FRIEND, for example, shows only sendMsg. Switching on a null relationship
        // throws a NullPointerException.
        switch (participant.getRelationship()) {
            case SELF:
                vh.requestSent.setVisibility(View.GONE);
                vh.select.setVisibility(View.GONE);
                vh.sendMsg.setVisibility(View.GONE);
                break;
            case FRIEND:
                vh.requestSent.setVisibility(View.GONE);
                vh.select.setVisibility(View.GONE);
                vh.sendMsg.setVisibility(View.VISIBLE);
                break;
            case OUTGOING_FRIEND_REQUEST:
                vh.requestSent.setVisibility(View.VISIBLE);
                vh.select.setVisibility(View.GONE);
                vh.sendMsg.setVisibility(View.GONE);
                break;
            case NO_RELATION:
                vh.requestSent.setVisibility(View.GONE);
                vh.select.setVisibility(View.VISIBLE);
                vh.sendMsg.setVisibility(View.GONE);
                break;
            case INCOMING_FRIEND_REQUEST:
                vh.requestSent.setVisibility(View.GONE);
                vh.select.setVisibility(View.VISIBLE);
                vh.sendMsg.setVisibility(View.GONE);
                break;
        }
        // This runs after the switch and overrides it, so a NO_RELATION participant who can't
        // request friendship ends with all three views hidden.
        if (!participant.canRequestFriendship()) {
            vh.select.setVisibility(View.GONE);
        }
        // The listener is replaced on each bind, so it always sends for the participant last bound
        // to this holder.
        vh.sendMsg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                conversationService.update(new CreateConversationRequest(participant));
            }
        });
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewGroup root = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.item_fm_add_friend, parent, false);
        return new ViewHolder(root);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public ImageView avatar;

        public TextView name;

        public TextView requestSent;

        public TextView select;

        public TextView sendMsg;

        public ViewHolder(ViewGroup root) {
            super(root);
            ButterKnife.bind(this, root);
        }

        public final void openProfile(View v) {
            // The participant is looked up at the holder's adapter position at tap time, so it
            // matches the row currently shown.
            Participant participant = getItems().get(getAdapterPosition());
            if (participant.getRelationship() == Relationship.SELF)
                new MainNavigator(context).openProfile();
            else
                new MainNavigator(context).openFriendProfile(participant.getId());
        }

        /**
         * Avatar and name taps lead to the same profile navigation.
         */
        public void onAvatarClick(View v) {
            openProfile(v);
        }

        public void onNameClick(View v) {
            openProfile(v);
        }

    }
}
