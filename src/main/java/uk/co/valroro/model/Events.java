/*
 * Wraps the list of events from a list response, with no pagination block.
 */
package uk.co.valroro.model;

import java.util.ArrayList;
import java.util.List;

public class Events {

    public List<Event> events = new ArrayList<>();

    public List<Event> getList() {
        return events;
    }
}
