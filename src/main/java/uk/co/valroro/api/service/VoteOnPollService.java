package uk.co.valroro.api.service;

import retrofit.client.Response;

import uk.co.valroro.api.DiscipleApi;

/**
 * Votes for the poll answer with the given question id.
 */
public class VoteOnPollService extends UncachedService<Response, Long> {

    public DiscipleApi discipleApi;

    @Override
    public Response doWork(Long questionId) {
        return discipleApi.voteOnPoll(String.valueOf(questionId), "");
    }
}
