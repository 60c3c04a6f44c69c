package uk.co.valroro.api;

import retrofit.http.GET;
import retrofit.http.Query;

import uk.co.valroro.api.response.GetPollVotesResponse;

/**
 * The polling part of the legacy Retrofit 1 API. Calls are synchronous.
 */
public interface DisciplePollApi {

    /**
     * question_ids[] is repeated once per id, so one call returns the user's votes on every
     * question.
     */
    @GET("/api/v2/account/poll_votes")
    GetPollVotesResponse getPollVotes(@Query("question_ids[]") long[] questionIds);
}
