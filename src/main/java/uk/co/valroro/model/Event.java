package uk.co.valroro.model;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;

import java.util.ArrayList;
import java.util.List;

import uk.co.valroro.disciple.core.repository.events.model.entity.EventButton;

/**
 * A gig or other event of the artist. at is the event's start as an ISO date-time.
 */
public class Event implements WithId {

    public long id;
    public String title;
    public String venue;
    public String location;
    public String at;
    public boolean hasTime;
    public String description;
    public ImageVersions[] images = new ImageVersions[0];
    public List<EventButton> buttons = new ArrayList<>();

    @Override
    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getVenue() {
        return venue;
    }

    public String getLocation() {
        return location;
    }

    public String getDescription() {
        return description;
    }

    public ImageVersions[] getImages() {
        return images;
    }

    public List<EventButton> getButtons() {
        return buttons;
    }

    public String getDayOfWeek() {
        return format("EEE");
    }

    public String getDayOfMonth() {
        return format("d");
    }

    public String getMonth() {
        return format("MMM");
    }

    public String getYear() {
        return format("yyyy");
    }

    /**
     * Empty for an event announced without a time of day.
     */
    public String getTime() {
        return hasTime ? format("HH:mm") : "";
    }

    /**
     * An event without a date gives empty strings.
     */
    public String format(String pattern) {
        if (at == null || at.isEmpty()) {
            return "";
        }
        return DateTimeFormat.forPattern(pattern).print(DateTime.parse(at));
    }
}
