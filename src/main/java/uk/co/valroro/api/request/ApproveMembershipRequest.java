package uk.co.valroro.api.request;

/**
 * Approves the request of one user to join a group.
 */
public class ApproveMembershipRequest {

    public final String groupKey;
    public final long userId;

    public ApproveMembershipRequest(String groupKey, long userId) {
        this.groupKey = groupKey;
        this.userId = userId;
    }

    public String getGroupKey() {
        return groupKey;
    }

    public long getUserId() {
        return userId;
    }
}
