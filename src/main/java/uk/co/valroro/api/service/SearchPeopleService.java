package uk.co.valroro.api.service;

import uk.co.valroro.api.DiscipleApi;
import uk.co.valroro.model.Participants;

/**
 * Searches the users whose name matches the text, page by page.
 */
public class SearchPeopleService extends UncachedService<Participants, String> {

    public DiscipleApi discipleApi;

    @Override
    public Participants doWork(String text) {
        Participants participants = discipleApi.searchUsers(text);
        setMetaPagination(participants.getMeta());
        return participants;
    }
}
