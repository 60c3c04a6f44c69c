/*
 * A request is identified by its sender's id, so getId, equals and hashCode all read sender and
 * need it set.
 */
package uk.co.valroro.model;

/**
 * A pending friend request sent to the signed-in user.
 */
public class FriendRequest implements WithId {

    public Participant sender;

    public Participant getSender() {
        return sender;
    }

    public String getDisplayName() {
        return sender.getDisplayName();
    }

    @Override
    public long getId() {
        return sender.getId();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof FriendRequest)) return false;
        return getId() == ((FriendRequest) o).getId();
    }

    @Override
    public int hashCode() {
        long id = getId();
        // Folds the 64-bit id into 32 bits, the same way Long.hashCode does, so equal ids give
        // equal hashes.
        return (int) (id ^ (id >>> 32));
    }
}
