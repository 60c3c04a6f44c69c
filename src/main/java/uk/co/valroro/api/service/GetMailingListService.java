package uk.co.valroro.api.service;

import uk.co.valroro.api.DiscipleApi;
import uk.co.valroro.api.response.GetMailingListResponse;

/**
 * Loads the mailing list the user can sign up to.
 */
public class GetMailingListService extends UncachedService<GetMailingListResponse, Void> {

    public DiscipleApi discipleApi;

    @Override
    public GetMailingListResponse doWork(Void nothing) {
        return discipleApi.getMailingList();
    }
}
