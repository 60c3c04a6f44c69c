/*
 * Shows chat messages newest first, with one layout for the current user's messages and another
 * for everyone else's, plus a loading footer row. addMessage, appendMessages and addUniqueMessages
 * change the inherited item list in place, re-sort it and refresh the whole list. getItemViewType
 * asks userHelper who sent each message. onBindViewHolder shows a row's timestamp only when ten
 * minutes or more separate it from the row before.
 */
package uk.co.valroro.adapter;

import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;

import org.joda.time.DateTime;
import org.joda.time.Duration;

import app.subscription.ui.BaseListAdapter;
import app.subscription.ui.BaseViewHolder;
import app.navigation.DateFormatter;
import app.navigation.UserHelper;
import app.display.image.ImageLoader;
import uk.co.valroro.logging.Logger;

import uk.co.valroro.application.DiscipleApplication;
import uk.co.valroro.model.Message;
import uk.co.valroro.rollingstones.R;

public class MessageAdapter extends BaseListAdapter<Message> {
	public class MessageViewHolder extends BaseViewHolder {
		public ImageView avatar;

		public TextView content;

		public TextView timestamp;

		// absent from some layouts
		public TextView sender;

		public MessageViewHolder(ViewGroup vg) {
			super(vg);
			ButterKnife.bind(this, vg);
		}
	}

	/**
	 * Injected in the constructor; getItemViewType needs it for every message row.
	 */
	@Inject public UserHelper userHelper;

	public MessageAdapter() {
		DiscipleApplication.getAppComponent().inject(this);
	}

	public void addMessage(Message message) {
		getItems().add(message);
		sortMessages();
		notifyDataSetChanged();
	}

	/**
	 * Returns true for the first row and for any position past the end. Because the list is sorted
	 * newest first, the row before is the newer one, so the duration runs from this message to it.
	 * Example: this message at 12:00 and the row before at 12:10 give 10 minutes, so the timestamp
	 * shows; 12:05 gives 5 and hides it.
	 */
	public final boolean shouldShowTimestamp(int position) {
		if (position == 0 || position >= getItems().size()) return true;

		DateTime current = getItems().get(position).getLastUpdated();
		DateTime previous = getItems().get(position-1).getLastUpdated();

		Duration duration = new Duration(current, previous);

		return duration.getStandardMinutes() >= 10;
	}

	/**
	 * Any order is accepted because the list is re-sorted; copies of messages already present are
	 * kept, unlike in addUniqueMessages.
	 */
	public void appendMessages(List<Message> messages) {
		int insertStart = getItems().size();
		getItems().addAll(messages);
		sortMessages();
		notifyDataSetChanged();
	}

	public void sortMessages() {
		// newest first
		Collections.sort(getItems(), new Comparator<Message>() {
			@Override
			public int compare(Message o1, Message o2) {
				return o2.getLastUpdated().compareTo(o1.getLastUpdated());
			}
		});
	}

	@Override
	public int getItemViewType(int position) {
		int viewType = super.getItemViewType(position);
		// -1000 is the loading footer row
		if (viewType == -1000) return viewType;
		Message message = getItems().get(position);
		boolean fromCurrentUser = message.isFrom(userHelper.getCurrentUser());
		// Type 0 selects the self layout in onCreateViewHolder, and 1 the other layout.
		return fromCurrentUser ? 0 : 1;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
		int viewType = getItemViewType(position);
		if (viewType == -1000) return;

		MessageViewHolder holder = (MessageViewHolder) viewHolder;

		Message message = getItems().get(position);

		if(message!=null){
			ImageLoader.loadCachedAvatar(message.getAuthorAvatar(), holder.avatar, message.getAuthor().getId());
			holder.content.setText(message.getContent());
			Linkify.addLinks(holder.content, Linkify.ALL);
			// Links take the text's own color instead of the default link color.
			holder.content.setLinkTextColor(holder.content.getCurrentTextColor());
			boolean showTimestamp = shouldShowTimestamp(position);
			// INVISIBLE rather than GONE keeps the timestamp's space, so the row's layout stays
			// the same whether or not it shows.
			holder.timestamp.setVisibility(showTimestamp ? View.VISIBLE : View.INVISIBLE);
			DateFormatter.formatTimestamp(holder.timestamp, message);
			if (holder.sender != null) {
				holder.sender.setText(message.getDisplayName());
			}
		} else {
			Logger.logError("Error: Message is null in adapter");
		}
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		if(viewType==-1000) {
			View view = LayoutInflater
					.from(parent.getContext())
					.inflate(R.layout.list_footer, parent, false);
			return new BaseViewHolder(view);
		} else {
			ViewGroup vg = (ViewGroup) LayoutInflater.from(parent.getContext()).inflate(viewType == 0 ? R.layout.item_chatmessage_self : R.layout.item_chatmessage_other, parent, false);
			return new MessageViewHolder(vg);
		}
	}

	/**
	 * Messages whose id is already in the list are skipped; ids repeated inside msgs itself are
	 * all added, since only local ids are checked.
	 */
	public void addUniqueMessages(List<Message> msgs) {
		Set<Long> localIds = new HashSet<>();
		for (Message local : getItems()) {
			localIds.add(local.getId());
		}
		List<Message> remoteMsgs = new ArrayList<>();
		for (Message msg : msgs) {
			if (!localIds.contains(msg.getId())) {
				remoteMsgs.add(msg);
			}
		}
		getItems().addAll(remoteMsgs);
		sortMessages();
		notifyDataSetChanged();
	}
}
