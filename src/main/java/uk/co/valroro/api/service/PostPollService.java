package uk.co.valroro.api.service;

import uk.co.valroro.api.DisciplePollApi;
import uk.co.valroro.api.request.GetPollVotesRequest;
import uk.co.valroro.api.response.GetPollVotesResponse;

/**
 * Loads the user's votes on the poll questions of the request.
 */
public class PostPollService extends UncachedService<GetPollVotesResponse, GetPollVotesRequest> {

    public DisciplePollApi disciplePollApi;

    @Override
    public GetPollVotesResponse doWork(GetPollVotesRequest request) {
        return disciplePollApi.getPollVotes(request.getQuestionIds());
    }
}
