package uk.co.valroro.api.service;

import retrofit.client.Response;

import uk.co.valroro.api.DiscipleApi;

/**
 * Asks the server for the preview of a link (its title, description and image), as it would show
 * under a post.
 */
public class LinkPreviewService extends UncachedService<Response, String> {

    public DiscipleApi discipleApi;

    @Override
    public Response doWork(String url) {
        return discipleApi.getLinkPreview(url);
    }
}
