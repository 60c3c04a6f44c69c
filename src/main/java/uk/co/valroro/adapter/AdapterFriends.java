/*
 * Shows a list of FriendItem rows, each with an avatar, a display name and a select control, plus
 * a loading footer row. onCreateViewHolder picks the footer or friend layout by view type.
 * onBindViewHolder fills friend rows from getItems() and routes taps on the select view to
 * listener2, which is set through setListener2.
 */
package uk.co.valroro.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import app.subscription.ui.BaseViewHolder;
import app.subscription.ui.BaseListAdapter;
import app.display.image.ImageLoader;

import uk.co.valroro.model.FriendItem;
import uk.co.valroro.rollingstones.R;

public class AdapterFriends extends BaseListAdapter<FriendItem>   {

	/**
	 * Receives only taps on a row's select view; while it is null those taps are ignored.
	 */
	private OnItemClickListener<FriendItem> listener2;

	public void setListener2(OnItemClickListener<FriendItem> listener) {
		this.listener2 = listener;
	}

	public class FriendsViewHolder extends RecyclerView.ViewHolder {
		public ImageView avatar;

		public TextView name;
		public TextView select;

		public FriendsViewHolder(View itemView) {
			super(itemView);
			ButterKnife.bind(this, itemView);
		}
	}
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view;
		// -1000 is the loading footer row
		if(viewType==-1000) {
			view = LayoutInflater
					.from(parent.getContext())
					.inflate(R.layout.list_footer, parent, false);
			return new BaseViewHolder(view);
		} else {
			view = LayoutInflater
					.from(parent.getContext())
					.inflate(R.layout.item_fm_friend, parent, false);
			return new FriendsViewHolder(view);
		}
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
		int viewType = getItemViewType(position);
		// Rows of type -1000 or -1001 are left unbound, so only friend rows reach the cast to
		// FriendsViewHolder.
		if (viewType == -1000 || viewType == -1001) return;

		super.onBindViewHolder(viewHolder, position);
		FriendsViewHolder holder = (FriendsViewHolder) viewHolder;
		// item is final so the click listener below captures this row's FriendItem; a fresh
		// listener replaces the old one on every bind, so a recycled view never reports its
		// previous item.
		final FriendItem item = getItems().get(position);
		ImageLoader.loadCachedAvatar(item.getFriend().getAvatar(), holder.avatar, item.getFriend().getId());
		holder.name.setText(item.getDisplayName());

		holder.select.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {


				if(listener2 != null) listener2.onItemClick(item);
			}
		});
	}
}
