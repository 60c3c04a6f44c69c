/*
 * Binds an event row's eleven text views into an EventAdapter.ViewHolder: day of week, day of
 * month, month, year, name, venue, location, time and three buttons. unbind clears them again. No
 * listeners are set here, so unbind has nothing to detach and only nulls the fields.
 */
package uk.co.valroro.adapter.event;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import uk.co.valroro.rollingstones.R;

public class EventAdapter$ViewHolder_ViewBinding implements Unbinder {
  private EventAdapter.ViewHolder target;

  public EventAdapter$ViewHolder_ViewBinding(EventAdapter.ViewHolder holder, View view) {
    this.target = holder;

    // Each lookup fails at construction if the row lacks the id or the view is not a TextView.
    // EventAdapter binds both the future and the past row layouts this way, so both must contain
    // all eleven ids.
    holder.gigeventDayOfWeek = Utils.findRequiredViewAsType(view, R.id.gigevent_dayofweek, "field 'gigeventDayOfWeek'", TextView.class);
    holder.gigeventDayOfMonth = Utils.findRequiredViewAsType(view, R.id.gigevent_dayofmonth, "field 'gigeventDayOfMonth'", TextView.class);
    holder.gigeventMonth = Utils.findRequiredViewAsType(view, R.id.gigevent_month, "field 'gigeventMonth'", TextView.class);
    holder.gigeventYear = Utils.findRequiredViewAsType(view, R.id.gigevent_year, "field 'gigeventYear'", TextView.class);
    holder.gigeventName = Utils.findRequiredViewAsType(view, R.id.gigevent_name, "field 'gigeventName'", TextView.class);
    holder.gigeventVenue = Utils.findRequiredViewAsType(view, R.id.gigevent_venue, "field 'gigeventVenue'", TextView.class);
    holder.gigeventLocation = Utils.findRequiredViewAsType(view, R.id.gigevent_location, "field 'gigeventLocation'", TextView.class);
    holder.gigeventTime = Utils.findRequiredViewAsType(view, R.id.gigevent_time, "field 'gigeventTime'", TextView.class);
    holder.eventButton1 = Utils.findRequiredViewAsType(view, R.id.event_button_1, "field 'eventButton1'", TextView.class);
    holder.eventButton2 = Utils.findRequiredViewAsType(view, R.id.event_button_2, "field 'eventButton2'", TextView.class);
    holder.eventButton3 = Utils.findRequiredViewAsType(view, R.id.event_button_3, "field 'eventButton3'", TextView.class);
  }

  @Override
  public void unbind() {
    EventAdapter.ViewHolder target = this.target;
    // Clearing target first means a second unbind call throws instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gigeventDayOfWeek = null;
    target.gigeventDayOfMonth = null;
    target.gigeventMonth = null;
    target.gigeventYear = null;
    target.gigeventName = null;
    target.gigeventVenue = null;
    target.gigeventLocation = null;
    target.gigeventTime = null;
    target.eventButton1 = null;
    target.eventButton2 = null;
    target.eventButton3 = null;
  }
}
