package uk.co.valroro.api.service;

import java.util.Locale;

import uk.co.valroro.api.DiscipleApi;
import uk.co.valroro.api.request.RecentPostsParams;
import uk.co.valroro.api.request.SortType;
import uk.co.valroro.model.Posts;

/**
 * Loads the most recent posts of a group's wall, as many as the parameters ask for, page by page.
 */
public class ImmersivePostsService extends UncachedService<Posts, RecentPostsParams> {

    public DiscipleApi discipleApi;

    @Override
    public Posts doWork(RecentPostsParams params) {
        String sortType = SortType.RECENT.name().toLowerCase(Locale.ROOT);
        Posts posts = discipleApi.getWallPosts(params.getGroupKey(), sortType, params.getCount());
        setMetaPagination(posts.getMeta());
        return posts;
    }
}
