package uk.co.valroro.api.service;

import app.datastore.ContactsApi;

import uk.co.valroro.api.DiscipleApi;
import uk.co.valroro.api.request.CreatePostRequest;
import uk.co.valroro.api.response.CreatePostResponse;

/**
 * Creates a post on a group's wall and publishes the post the server made.
 */
public class CreatePostService extends UncachedService<CreatePostResponse, CreatePostRequest> {

    public DiscipleApi discipleApi;
    public ContactsApi localDataStorage;

    @Override
    public CreatePostResponse doWork(CreatePostRequest request) {
        return discipleApi.createPost(request);
    }
}
