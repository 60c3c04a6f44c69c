package uk.co.valroro.api.service;

import uk.co.valroro.api.DiscipleApi;
import uk.co.valroro.api.request.CreateLiveStreamRequest;
import uk.co.valroro.api.response.CreateLivestreamResponse;

/**
 * Creates the record of a live stream, which gives the address to broadcast to.
 */
public class CreateLiveStreamService extends UncachedService<CreateLivestreamResponse, CreateLiveStreamRequest> {

    public DiscipleApi discipleApi;

    @Override
    public CreateLivestreamResponse doWork(CreateLiveStreamRequest request) {
        return discipleApi.createLivestream(request);
    }
}
