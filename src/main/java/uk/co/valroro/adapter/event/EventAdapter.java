/*
 * Shows events as rows of date parts, title, venue, location and time, plus three action buttons
 * wired by EventButtonClickListener. The direction field picks both the row layout, when a holder
 * is created, and the day-of-week background, on each bind. Rows with view type -1000 get the
 * list_footer layout and are left unbound. The navigation, store, activity, notification and
 * controller fields are passed unchanged into the button wiring.
 */
package uk.co.valroro.adapter.event;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.navigation.NavController;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import app.subscription.ui.BaseListAdapter;
import app.ui.event.EventButtonClickListener;
import app.di.BaseActionBarActivity;
import app.deeplink.pn.PnManager;
import app.navigation.NavHelper;
import app.subscription.SubscriptionStatusManager;

import uk.co.valroro.model.Event;
import uk.co.valroro.model.EventDirection;
import uk.co.valroro.rollingstones.R;

public class EventAdapter extends BaseListAdapter<Event> {

    /**
     * Nothing in this class assigns these fields, so whoever creates the adapter must set them
     * before rows are bound.
     */
    public NavHelper navHelper;
    public SubscriptionStatusManager eventStore;
    public BaseActionBarActivity calendarHelper;
    public PnManager pnManager;
    public NavController navController;

    public EventDirection direction;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // Footer holders have no bound text views, so they return here after the base class has
        // handled them.
        if (holder.getItemViewType() == -1000) {
            return;
        }
        Event event = getItems().get(position);
        ViewHolder vh = (ViewHolder) holder;

        vh.gigeventName.setText(event.getTitle());
        vh.gigeventVenue.setText(event.getVenue());
        vh.gigeventLocation.setText(event.getLocation());
        vh.gigeventDayOfWeek.setText(event.getDayOfWeek());
        vh.gigeventDayOfMonth.setText(event.getDayOfMonth());
        vh.gigeventMonth.setText(event.getMonth());
        vh.gigeventYear.setText(event.getYear());
        vh.gigeventTime.setText(event.getTime());

        EventButtonClickListener.bindButtons(event, vh.eventButton1, vh.eventButton2, vh.eventButton3, eventStore, calendarHelper, navHelper, pnManager, navController);
        // Any other direction, null included, gets the grey background.
        if (direction == EventDirection.FUTURE) {
            vh.gigeventDayOfWeek.setBackgroundResource(R.color.fixed_color_red_strong);
        } else {
            vh.gigeventDayOfWeek.setBackgroundResource(R.color.fixed_color_grey_7B);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // -1000 is the footer view type
        if (viewType == -1000) {
            return new ViewHolder((ViewGroup) LayoutInflater.from(parent.getContext()).inflate(R.layout.list_footer, parent, false), true);
        } else {
            // The layout is fixed when the holder is created. If direction changes later, existing
            // holders keep their layout while the background colour follows the new value on the
            // next bind.
            ViewGroup root = (ViewGroup) LayoutInflater.from(parent.getContext()).inflate(direction == EventDirection.FUTURE ? R.layout.item_gigsevent_future : R.layout.item_gigsevent_past, parent, false);
            return new ViewHolder(root);
        }

    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public TextView gigeventDayOfWeek;

        public TextView gigeventDayOfMonth;

        public TextView gigeventMonth;

        public TextView gigeventYear;

        public TextView gigeventName;

        public TextView gigeventVenue;

        public TextView gigeventLocation;

        public TextView gigeventTime;

        public TextView eventButton1;

        public TextView eventButton2;

        public TextView eventButton3;

        public ViewHolder(ViewGroup root) {
            super(root);
            ButterKnife.bind(this, root);
        }

        /**
         * A footer holder skips view binding, so its text fields stay null.
         */
        private ViewHolder(ViewGroup root, boolean footer) {
            super(root);
        }
    }
}
