package app.client.core.domain.post;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Holder of a post's row in a list.
 */
public abstract class PostHolder extends RecyclerView.ViewHolder {

    public PostHolder(View itemView) {
        super(itemView);
    }
}
