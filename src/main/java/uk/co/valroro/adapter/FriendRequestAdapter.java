/*
 * Lists incoming friend requests with accept and decline controls and a busy overlay, plus a
 * loading footer row. Taps go through the holder to acceptListener or declineListener, with the
 * request at the holder's current adapter position. viewHolders maps each request to the holder
 * last bound for it, so updateRequestState can later show or clear the busy state on that
 * request's row.
 */
package uk.co.valroro.adapter;

import android.animation.Animator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import java.util.HashMap;
import java.util.Map;

import app.subscription.ui.BaseViewHolder;
import app.subscription.ui.BaseListAdapter;
import app.display.image.ImageLoader;
import uk.co.valroro.logging.Logger;

import uk.co.valroro.model.FriendRequest;
import uk.co.valroro.rollingstones.R;

public class FriendRequestAdapter extends BaseListAdapter<FriendRequest> {
	public enum FriendRequestAction {
		ACCEPT,
		DECLINE
	}

	public OnItemClickListener<FriendRequest> acceptListener;
	public OnItemClickListener<FriendRequest> declineListener;

	/**
	 * onBindViewHolder keeps at most one entry per holder by removing a holder's old request
	 * before mapping the new one. Lookup relies on FriendRequest's equals and hashCode.
	 */
	public Map<FriendRequest,ViewHolder> viewHolders = new HashMap<>();

	public void setAcceptListener(OnItemClickListener<FriendRequest> acceptListener) {
		this.acceptListener = acceptListener;
	}

	public void setDeclineListener(OnItemClickListener<FriendRequest> declineListener) {
		this.declineListener = declineListener;
	}

	public class ViewHolder extends RecyclerView.ViewHolder {
		public ImageView avatar;

		public TextView name;

		public View accept;
		public View decline;
		public View busyOverlay;

		public ViewHolder(View itemView) {
			super(itemView);
			ButterKnife.bind(this, itemView);
		}


		/**
		 * acceptListener must be set before the first tap; getAdapterPosition gives the row's
		 * position at tap time, not at bind time.
		 */
		public void onAccept() {
			Logger.logClick();
			acceptListener.onItemClick(getItems().get(getAdapterPosition()));
		}

		public void onDecline() {
			Logger.logClick();
			declineListener.onItemClick(getItems().get(getAdapterPosition()));
		}

		/**
		 * A value of true disables both buttons and shows the overlay at full opacity at once;
		 * false re-enables them and fades the overlay out over one second before hiding it.
		 */
		private void setBusy(FriendRequestAction action, Boolean value) {
			Logger.requireNonNull(value);
			accept.setEnabled(!value);
			decline.setEnabled(!value);
			if (!value) {
				// fade the overlay out, then hide it
				busyOverlay.setAlpha(1f);
				busyOverlay.animate()
						.alpha(0)
						.setDuration(1000)
						.setListener(new Animator.AnimatorListener() {
							@Override
							public void onAnimationStart(Animator animation) {

							}

							@Override
							public void onAnimationEnd(Animator animation) {
								busyOverlay.setVisibility(View.GONE);
							}

							@Override
							public void onAnimationCancel(Animator animation) {

							}

							@Override
							public void onAnimationRepeat(Animator animation) {

							}
						});
			} else {
				// Stops any running fade-out before the overlay is made fully visible again.
				busyOverlay.animate().cancel();
				busyOverlay.setAlpha(1f);
				busyOverlay.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Does nothing when no holder has been bound for r. Example: updateRequestState(r, ACCEPT,
	 * true) on a shown row disables its buttons and shows the overlay.
	 */
	public void updateRequestState(FriendRequest r, FriendRequestAction action, Boolean enabled) {
		Logger.requireNonNull(enabled);
		ViewHolder holder = viewHolders.get(r);
		if (holder == null) return;
		holder.setBusy(action, enabled);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view;
		// -1000 is the loading footer row
		if(viewType==-1000) {
			view = LayoutInflater
					.from(parent.getContext())
					.inflate(R.layout.list_footer, null, false);
			return new BaseViewHolder(view);
		} else {
			view = LayoutInflater
					.from(parent.getContext())
					.inflate(R.layout.item_fm_friend_request, null, false);
			return new ViewHolder(view);
		}
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
		int vh = getItemViewType(position);
		if(vh == -1000) return;

		super.onBindViewHolder(viewHolder, position);
		ViewHolder holder = (ViewHolder)viewHolder;
		FriendRequest friend = getItems().get(position);
		ImageLoader.loadCachedAvatar(friend.getSender().getAvatar(), holder.avatar, friend.getSender().getId());
		holder.name.setText(friend.getDisplayName());
		// A recycled holder may still be mapped to its previous request; removing that entry first
		// keeps updateRequestState for that request from changing this row.
		viewHolders.values().remove(holder);
		viewHolders.put(friend, holder);
	}
}
