/*
 * Sends the leave call for the conversation id taken from the parameters and returns the raw HTTP
 * Response; it extends BaseService, not UncachedService like most neighbours.
 */
package uk.co.valroro.api.service;

import retrofit.client.Response;

import uk.co.valroro.api.DiscipleApi;
import uk.co.valroro.api.request.LeaveConversationParams;

/**
 * Takes the user out of a conversation.
 */
public class LeaveConversationService extends BaseService<Response, LeaveConversationParams> {

    public DiscipleApi discipleApi;

    @Override
    public Response doWork(LeaveConversationParams params) {
        return discipleApi.leaveConversation(params.getConversationId());
    }
}
