/*
 * Lists friends to pick for a new message, plus a loading footer row; each row shows an avatar, a
 * name and a select icon. The FriendSelectionCallback passed to the constructor is asked via
 * toggle both when a row is bound and when its select icon is tapped. Its boolean result chooses
 * between the tick and add icons.
 */
package uk.co.valroro.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import app.subscription.ui.BaseListAdapter;
import app.display.image.ImageLoader;

import uk.co.valroro.model.FriendItem;
import uk.co.valroro.rollingstones.R;

public class FriendNewMessageAdapter extends BaseListAdapter<FriendItem> {



	/**
	 * A true result shows icon_tick for that friend, and false shows icon_friend_add.
	 */
	public interface FriendSelectionCallback {
		boolean toggle(FriendItem friend);
	}

	private final FriendSelectionCallback selectionCallback;

	public FriendNewMessageAdapter(FriendSelectionCallback callback) {

		this.selectionCallback = callback;
	}

	public class ViewHolder extends RecyclerView.ViewHolder {
		public ImageView avatar;

		public TextView name;

		public ImageView select;

		public ViewHolder(ViewGroup vg) {
			super(vg);
			ButterKnife.bind(this, vg);
		}

		// Footer row: its layout has none of the item views, so nothing is bound.
		private ViewHolder(ViewGroup vg, boolean footer) {
			super(vg);
		}
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// -1000 is the loading footer row
		if(viewType==-1000) {
			ViewGroup vg = (ViewGroup) LayoutInflater.from(parent.getContext()).inflate(R.layout.list_footer, parent, false);
			return new ViewHolder(vg, true);
		} else {
			ViewGroup vg = (ViewGroup) LayoutInflater.from(parent.getContext()).inflate(R.layout.item_new_message_friend, parent, false);
			return new ViewHolder(vg);
		}
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
		// Footer holders were built without ButterKnife.bind, so their fields are null and must
		// not be touched.
		if(viewHolder.getItemViewType() == -1000) {
			return;
		}
		final ViewHolder holder = (ViewHolder) viewHolder;

		holder.select.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {


				// Taps do nothing unless the inherited listener is set; position is the one
				// captured when the row was bound.
				if(listener != null) {
					FriendItem item = getItems().get(position);
					listener.onItemClick(item);
					// The listener is told first, then toggle's result sets the icon for the
					// tapped row.
					holder.select.setImageResource(selectionCallback.toggle(item) ? R.drawable.icon_tick : R.drawable.icon_friend_add);
				}
			}
		});

		FriendItem item = getItems().get(position);
		ImageLoader.loadCachedAvatar(item.getFriend().getAvatar(), holder.avatar, item.getFriend().getId());
		holder.name.setText(item.getDisplayName());
		holder.select.setImageResource(selectionCallback.toggle(item) ? R.drawable.icon_tick : R.drawable.icon_friend_add);
	}
}
