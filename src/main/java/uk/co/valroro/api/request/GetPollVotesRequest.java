package uk.co.valroro.api.request;

/**
 * Asks for the signed-in user's votes on the given poll questions.
 */
public class GetPollVotesRequest {

    public final long[] questionIds;

    public GetPollVotesRequest(long[] questionIds) {
        this.questionIds = questionIds;
    }

    public long[] getQuestionIds() {
        return questionIds;
    }
}
