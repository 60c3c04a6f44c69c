package uk.co.valroro.api.service;

import uk.co.valroro.api.DiscipleApi;
import uk.co.valroro.model.GroupMembersResponse;

/**
 * Loads the users who liked a post, page by page.
 */
public class GroupMembersLikedService extends UncachedService<GroupMembersResponse, Long> {

    public DiscipleApi discipleApi;

    @Override
    public GroupMembersResponse doWork(Long postId) {
        GroupMembersResponse response = discipleApi.getPostLikers(postId);
        setMetaPagination(response.getMeta());
        return response;
    }
}
