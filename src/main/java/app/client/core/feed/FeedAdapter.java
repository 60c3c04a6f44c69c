package app.client.core.feed;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Adapter of a feed of posts.
 */
public abstract class FeedAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
}
