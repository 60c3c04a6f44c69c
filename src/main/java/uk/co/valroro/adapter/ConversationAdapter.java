/*
 * Lists conversations newest first with their avatars, participants, last message and timestamp,
 * plus a loading footer row. mergeConversations folds a fresh remote list into the current items.
 * onBindViewHolder fills each conversation row and subscribes it to conversationStore, so the
 * new-message marker keeps updating after binding. Each holder owns at most one subscription,
 * which is also tracked in the inherited subscriptions collection, and rebinding a holder swaps
 * its old subscription for a new one.
 */
package uk.co.valroro.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;

import rx.Subscription;
import rx.functions.Action1;

import app.subscription.ui.BaseViewHolder;
import app.subscription.ui.BaseListAdapter;
import app.di2.FmConversationUpdater;
import app.navigation.DateFormatter;
import app.display.image.ImageLoader;

import uk.co.valroro.application.DiscipleApplication;
import uk.co.valroro.model.Conversation;
import uk.co.valroro.model.Membership;
import uk.co.valroro.model.Participant;
import uk.co.valroro.rollingstones.R;

public class ConversationAdapter extends BaseListAdapter<Conversation> {
	/**
	 * Injected in the constructor from the application component; it must be set before any row is
	 * bound.
	 */
	@Inject public FmConversationUpdater conversationStore;

	public ConversationAdapter() {
		DiscipleApplication.getAppComponent().inject(this);
	}

	/**
	 * Remote entries win over local ones with the same id, and local-only conversations are kept.
	 * Example: local ids {1,2} and remote {2,3} give remote 2 and 3 plus local 1, then sorted by
	 * getLastUpdated. An empty remote list keeps every local item, only re-sorted.
	 */
	public void mergeConversations(List<Conversation> remoteConversations) {
		Set<Long> remoteIds = new HashSet<>();
		for (Conversation remote : remoteConversations) {
			remoteIds.add(remote.getId());
		}

		List<Conversation> merged = new ArrayList<>(remoteConversations);
		for (Conversation local : getItems()) {
			if (!remoteIds.contains(local.getId())) {
				merged.add(local);
			}
		}
		// newest first
		Collections.sort(merged, new Comparator<Conversation>() {
			@Override
			public int compare(Conversation o1, Conversation o2) {
				return o2.getLastUpdated().compareTo(o1.getLastUpdated());
			}
		});
		setItems(merged);
	}

	public class ViewHolder extends RecyclerView.ViewHolder {

		public ViewSwitcher avatarFrame;
		public ImageView avatar;
		public ImageView avatar1;
		public ImageView avatar2;
		public ImageView avatar3;
		public ImageView avatar4;
		public TextView participants;
		public TextView lastMessage;
		public View newMessages;
		public TextView timestamp;

		/**
		 * Fixed order of the group avatar slots, filled by index from the conversation's other
		 * members.
		 */
		public ImageView[] avatars;

		/**
		 * Update subscription for the conversation last bound to this holder, or null before the
		 * first bind.
		 */
		public Subscription subscription;

		public ViewHolder(ViewGroup vg) {
			super(vg);
			ButterKnife.bind(this, vg);
			avatars = new ImageView[] {avatar1, avatar2, avatar3, avatar4};
		}

		public void updateNewMessages(Conversation conversation) {
			newMessages.setVisibility(conversation.hasNewMessages() ? View.VISIBLE : View.INVISIBLE);
		}

	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// -1000 is the loading footer row
		if(viewType==-1000) {
			View view = LayoutInflater
					.from(parent.getContext())
					.inflate(R.layout.list_footer, parent, false);
			return new BaseViewHolder(view);
		} else {
			ViewGroup vg = (ViewGroup) LayoutInflater.from(parent.getContext()).inflate(R.layout.item_fm_conversation, parent, false);
			return new ViewHolder(vg);
		}
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
		int viewType = getItemViewType(position);
		// only regular conversation rows are bound
		if (viewType != 0) return;

		super.onBindViewHolder(viewHolder, position);
		final ViewHolder holder = (ViewHolder) viewHolder;
		final Conversation conversation = getItems().get(position);

		if (conversation.isParty()) {
			holder.avatarFrame.setDisplayedChild(0);
			List<Membership> members = conversation.getOthers();
			// Clearing every slot first stops a recycled holder from showing a previous group's
			// avatars when this group has fewer than four others.
			for (ImageView imageView : holder.avatars) {
				imageView.setImageDrawable(null);
			}
			for (int i = 0; i < members.size(); i++) {
				// Members beyond the fourth are not shown; with six others, only indexes 0 to 3
				// get an avatar.
				if (i < holder.avatars.length) {
					Participant user = members.get(i).getUser();
					ImageLoader.loadCachedAvatar(user.getAvatar(), holder.avatars[i], user.getId());
				}
			}
		} else {
			holder.avatarFrame.setDisplayedChild(1);
			// getOther is called only when at least one other member exists; otherwise the single
			// avatar is cleared.
			if (!conversation.getOthers().isEmpty()) {
				Participant other = conversation.getOther().getUser();
				ImageLoader.loadCachedAvatar(other.getAvatar(), holder.avatar, other.getId());
			} else {
				holder.avatar.setImageDrawable(null);
			}
		}
		holder.lastMessage.setText(conversation.getLastMessage().getDisplayText());
		holder.participants.setText(conversation.getOthersText());
		DateFormatter.formatTimestamp(holder.timestamp, conversation);

		holder.updateNewMessages(conversation);
		// The old subscription belongs to the conversation this holder showed before recycling,
		// and dropping it here stops its updates from touching this row.
		if (holder.subscription != null) {
			this.subscriptions.remove(holder.subscription);
			holder.subscription.unsubscribe();
		}
		holder.subscription = conversationStore.subscribe(conversation.getId(), new Action1<FmConversationUpdater.ConversationUpdate>() {
			@Override
			public void call(FmConversationUpdater.ConversationUpdate u) {
				// The callback ignores the update payload and re-reads hasNewMessages from the
				// captured conversation.
				holder.updateNewMessages(conversation);
			}
		});
		this.subscriptions.add(holder.subscription);
	}
}
