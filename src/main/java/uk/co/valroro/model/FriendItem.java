package uk.co.valroro.model;

/**
 * A row of the friends list: one befriended participant.
 */
public class FriendItem implements WithId {

    public Participant friend;

    public FriendItem(Participant friend) {
        this.friend = friend;
    }

    public Participant getFriend() {
        return friend;
    }

    public String getDisplayName() {
        return friend.getDisplayName();
    }

    @Override
    public long getId() {
        return friend.getId();
    }
}
