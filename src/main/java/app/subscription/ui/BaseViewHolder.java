/*
 * Base holder that wraps an item view and, unless told otherwise, binds its ButterKnife-annotated
 * fields to that view; the one-argument constructor always binds.
 */
package app.subscription.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.navigation.LifecycleHooks;
import butterknife.ButterKnife;

public class BaseViewHolder extends RecyclerView.ViewHolder {

    public BaseViewHolder(View itemView) {
        this(itemView, true);
    }

    public BaseViewHolder(View itemView, boolean bindViews) {
        super(itemView);
        new LifecycleHooks();
        if (bindViews) {
            ButterKnife.bind(this, itemView);
        }
    }
}
