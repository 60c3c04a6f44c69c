package uk.co.valroro.api.service;

import uk.co.valroro.api.DiscipleApi;
import uk.co.valroro.api.request.ShareLinkRequest;
import uk.co.valroro.api.response.PostShareLinkResponse;

/**
 * Asks for a public link to a post, for sharing it outside the app.
 */
public class ShareLinkService extends BaseService<PostShareLinkResponse, ShareLinkRequest> {

    public DiscipleApi discipleApi;

    @Override
    public PostShareLinkResponse doWork(ShareLinkRequest request) {
        return discipleApi.getShareLink(String.valueOf(request.getPostId()), "");
    }
}
