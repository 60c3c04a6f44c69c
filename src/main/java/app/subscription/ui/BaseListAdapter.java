/*
 * Common RecyclerView adapter for lists of WithId models; it holds the list itself and sends a
 * change notification after each edit. Ids serve both as stable item ids and as markers: -1000 is
 * a loading placeholder that setLoadingItem appends and removes, and -1001 is a leading item that
 * setItems keeps. Subclasses create the view holders, and onBindViewHolder here only wires row
 * clicks to the shared listener.
 */
package app.subscription.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import rx.Subscription;

import uk.co.valroro.model.WithId;

public abstract class BaseListAdapter<T extends WithId> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface OnItemClickListener<T> {
        public void onItemClick(T item);
    }

    public List<T> items = new ArrayList<T>();
    public Set<Subscription> subscriptions = new HashSet<Subscription>();
    public OnItemClickListener<T> listener;

    public BaseListAdapter() {
        super();
        // Stable ids come from getItemId, so ids must be unique within the list for RecyclerView
        // to track rows.
        setHasStableIds(true);
    }

    public List<T> getItems() {
        return items;
    }

    public boolean hasLoadingItem() {
        boolean res = false;
        // Scans the whole list rather than just the end, so a placeholder anywhere in the list
        // counts.
        for (T item : items) {
            // id -1000 marks the loading placeholder item
            if (item.getId() == -1000L) {
                res = true;
            }
        }
        return res;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        long id = items.get(position).getId();

        // reserved placeholder ids double as their view types
        if (id == -1000L) {
            return -1000;
        }
        else if (id == -1001L) {
            return -1001;
        }
        else
            return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Placeholder rows get no click handler. A click reads the item at the bound position when
        // it happens, and does nothing if no listener is set.
        if(!isLoadingItem(position))
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(listener != null)
                        listener.onItemClick(getItems().get(position));
                }
            });
    }

    public void setListener(OnItemClickListener<T> listener) {
        this.listener = listener;
    }

    /**
     * The name the screens use; it sets the same listener as setListener.
     */
    public void setOnItemClickListener(OnItemClickListener<T> listener) {
        setListener(listener);
    }

    @Override
    public long getItemId(int position) {
        return items.get(position).getId();
    }

    public void setItems(List<T> collection) {
        // a leading item with id -1001 is kept when the list is replaced
        boolean keepFirstItem = items.size() > 0 && items.get(0).getId() == -1001L;
        if (keepFirstItem) {
            T firstItem = items.get(0);
            items.clear();
            items.add(firstItem);
        } else {
            items.clear();
        }

        items.addAll(collection);
        notifyDataSetChanged();
    }

    public void addItems(List<T> collection) {
        int position = items.size();
        // Ids are boxed Longs here, so set membership compares values. Example: items with ids [1,
        // 2] plus a collection [2, 3] skip 2, append 3, and notify one insert at position 2.
        Set<Object> ids = new HashSet<Object>();
        for (T item : items) {
            ids.add(item.getId());
        }
        for (T item : collection) {
            if (!ids.contains(item.getId())) {
                items.add(item);
            }
        }

        notifyItemRangeInserted(position, items.size() - position);
    }

    public void updateItem(T item) {
        int index = -1;
        for (int i = 0; i < getItems().size(); i++) {
            if (getItems().get(i).getId() == item.getId()) {
                index = i;
                break;
            }
        }

        // Matches by id, not by equals, so a newer copy of the same model replaces the old one; an
        // item with no match is ignored.
        if (index > -1) {
            items.set(index, item);
            notifyItemChanged(index);
        }
    }

    public void removeItem(T item) {
        // Unlike updateItem, removal relies on the model's equals.
        if(!items.contains(item)) return;
        items.remove(item);
        notifyDataSetChanged();
    }

    public void setLoadingItem(boolean state) {
        if (state) {
            ((List) items).add(new WithId() {
                @Override
                public long getId() {
                    return -1000L;
                }
            });
            notifyItemInserted(items.size() - 1);
        } else {//remove loading item
            int loadingPosition = -1;
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i).getId() == -1000L) {
                    loadingPosition = i;
                }
            }
            if (loadingPosition > -1) {
                // The last placeholder is removed, wherever it sits in the list.
                items.remove(loadingPosition);
                notifyItemRemoved(loadingPosition);
            }
        }
    }

    public boolean isLoadingItem(int position) {
        return items.get(position).getId() == -1000L;
    }

    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }
}
