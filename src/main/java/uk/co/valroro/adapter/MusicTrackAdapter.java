/*
 * Shows a list of archive tracks, one row each with the name, the formatted duration and a 1-based
 * position, and reports row taps to an optional listener. A view type of -1000 gets a footer
 * holder that binding skips. Binding checks a lazily built set of downloaded ids, which are parsed
 * from file names in an app storage folder. It then subscribes the row to the injected
 * ArchiveHolder stream, so a later entry with the same item id sets that row's selected state and
 * removes the id from pendingIds. Each subscription is kept on the holder and also added to the
 * base adapter's subscriptions collection.
 */
package uk.co.valroro.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

import javax.inject.Inject;

import rx.Subscription;
import rx.functions.Action1;

import app.subscription.ui.BaseListAdapter;
import app.di2.ArchiveHolder;
import app.ui.NumberFormatter;
import uk.co.valroro.logging.Logger;

import uk.co.valroro.application.DiscipleApplication;
import uk.co.valroro.model.ArchiveItem;
import uk.co.valroro.disciple.core.repository.archive.model.ArchiveItemType;
import uk.co.valroro.rollingstones.R;

public class MusicTrackAdapter extends BaseListAdapter<ArchiveItem> {

    @Inject
    public ArchiveHolder bus;
    public Set<Long> pendingIds = new HashSet<>();
    public OnTrackClickListener listener;
    public Set<Long> downloadedIds;

    public MusicTrackAdapter() {
        DiscipleApplication.getInstance();
        // Injection must run here so that bus is set before any bind subscribes to it.
        DiscipleApplication.getAppComponent().inject(this);
    }

    @Override
    public int getItemViewType(int position) {
        int result = super.getItemViewType(position);
        // Non-zero types (such as the footer) come from the base adapter
        if (result != 0) return result;

        // The item type's ordinal is the view type, and onCreateViewHolder turns it back with
        // ArchiveItemType.values(), so the constant at index 2 gives view type 2, which maps back
        // to the same constant.
        return getItems().get(position).getArchiveItemType().ordinal();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder.getItemViewType() == -1000) {
            return;
        }
        final ArchiveItem item = getItems().get(position);
        Logger.log(item);
        ViewHolder vh = (ViewHolder) holder;
        vh.trackTitle.setText(item.getName());
        vh.trackSubtitle.setText(NumberFormatter.formatDuration(item.getDuration()));
        // Java evaluates this left to right, so position 0 becomes the number 1 and then the text
        // "1".
        vh.trackIndex.setText(position + 1 + "");
        vh.setSelected(isDownloaded(vh.itemView.getContext(), item));

        // Drop the previous row's subscription before listening for this item
        if (vh.subscription != null) vh.subscription.unsubscribe();
        // Holders are reused across positions, so the callback compares ids and acts only on
        // entries for the item captured by this bind.
        vh.subscription = bus.observe().subscribe(new Action1<ArchiveHolder.ArchiveEntry>() {
            @Override
            public void call(ArchiveHolder.ArchiveEntry item2) {
                Logger.log();
                if (item.getId() == item2.item.getId()) {
                    vh.setSelected(item2.selected);
                    pendingIds.remove(item.getId());
                }
            }
        });
        subscriptions.add(vh.subscription);
    }

    /**
     * Goes through the cached id set, so only the first call that finds a readable folder scans
     * it.
     */
    public boolean isDownloaded(Context context, ArchiveItem item) {
        return getDownloadedIds(context).contains(item.getId());
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        // -1000 is the footer view type
        if (viewType == -1000) {
            return new ViewHolder((ViewGroup) inflater.inflate(R.layout.list_footer, parent, false), true);
        } else {
            ViewGroup root = (ViewGroup) inflater.inflate(getLayoutId(ArchiveItemType.values()[viewType]), parent, false);
            return new ViewHolder(root);
        }

    }

    public Set<Long> getDownloadedIds(Context context) {
        if (downloadedIds == null) {
            // getExternalFilesDir returns null when storage is unavailable, and list() returns
            // null when the path can't be listed. Both cases return a fresh empty set without
            // caching it, so the next call tries again.
            File f = context.getExternalFilesDir("TrackDownloads4");
            String[] tmp = f == null ? null : f.list();
            if (tmp == null) return new HashSet<>();
            downloadedIds = new HashSet<>();
            // Only names that parse as longs count. A file named "42" adds id 42, while any other
            // name is logged and skipped.
            for (String s : tmp) {
                try {
                    downloadedIds.add(Long.parseLong(s));
                } catch (NumberFormatException e) {
                    Logger.logError(e);
                }
            }
        }
        return downloadedIds;
    }

    public int getLayoutId(ArchiveItemType itemType) {
        // Every item type gets the same track layout here, and subclasses can override this method
        // to vary it per type.
        return R.layout.item_track;
    }

    public interface OnTrackClickListener {
        void onTrackClick(int position, ArchiveItem track);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public Subscription subscription;
        public TextView trackIndex;
        public TextView trackSubtitle;
        public TextView trackTitle;

        public ViewHolder(final ViewGroup root) {
            super(root);
            ButterKnife.bind(this, root);
            root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // The position is read at tap time rather than bind time, so the item
                        // comes from the current list.
                        listener.onTrackClick(getPosition(), getItems().get(getPosition()));
                    }
                }
            });
        }

        /**
         * A footer holder skips view binding and the click listener, so its text fields stay null,
         * and onBindViewHolder returns before touching them.
         */
        private ViewHolder(ViewGroup root, boolean footer) {
            super(root);
        }

        public void setSelected(boolean downloaded) {

        }
    }
}
