package uk.co.valroro.model;

import java.util.ArrayList;
import java.util.List;

import app.account.model.AgreedLegal;
import app.kernel.model.entity.Friend;
import app.network.error.FriendRelation;
import uk.co.valroro.disciple.core.kernel.model.entity.Group;
import uk.co.valroro.disciple.core.kernel.model.value.ImageFromApi;

/**
 * A user account: the signed-in user, or the author of a post.
 */
public class User extends Participant {

    public String email;
    public boolean artist;
    public boolean canPush;
    public boolean canStream;
    public boolean verified;
    public boolean emailConfirmed;
    public boolean onboardingCompleted;
    public AgreedLegal agreedLegal;
    public List<Group> accessibleGroups = new ArrayList<>();
    /**
     * The avatar as the core model had it, kept so that toCore gives it back unchanged.
     */
    public transient ImageFromApi coreAvatar;

    public static User fromCore(Friend friend) {
        if (friend == null) {
            return null;
        }
        User user = new User();
        user.id = Long.parseLong(friend.getId());
        user.displayName = friend.getDisplayName();
        user.relationship = Relationship.valueOf(friend.getRelation().name());
        user.acceptsFriendRequests = friend.getAcceptsFriendsRequests();
        user.verified = friend.isVerified();
        user.coreAvatar = friend.getAvatar();
        if (friend.getAvatar() != null) {
            user.avatar = ImageVersions.fromCore(friend.getAvatar().getVersions()).getPreferredVersionUrl(AVATAR_HEIGHT);
        }
        return user;
    }

    public Friend toCore() {
        return new Friend(String.valueOf(id), displayName, FriendRelation.valueOf(getRelationship().name()),
                acceptsFriendRequests, verified, coreAvatar);
    }

    public String getEmail() {
        return email;
    }

    public String getImage() {
        return avatar;
    }

    public boolean isArtist() {
        return artist;
    }

    public boolean canPush() {
        return canPush;
    }

    public boolean canStream() {
        return canStream;
    }

    /**
     * Only artists get the artist main screen.
     */
    public boolean canEnterArtistMainScreen() {
        return artist;
    }

    public boolean isOnboardingCompleted() {
        return onboardingCompleted;
    }

    public void setOnboardingCompleted(boolean onboardingCompleted) {
        this.onboardingCompleted = onboardingCompleted;
    }

    public AgreedLegal getAgreedLegal() {
        return agreedLegal;
    }

    /**
     * True when the email is confirmed or the app does not ask for confirmation.
     */
    public boolean checkEmailConfirmed(Configuration configuration) {
        return emailConfirmed || configuration == null || !configuration.isEmailConfirmationRequired();
    }

    public List<Group> getAccessibleGroups() {
        return accessibleGroups;
    }

    public void setAccessibleGroups(List<Group> accessibleGroups) {
        this.accessibleGroups = accessibleGroups;
    }

    /**
     * The accessible groups that can be posted to, that is the ones that have a key.
     */
    public List<Group> getFilteredAccessibleGroups() {
        if (accessibleGroups == null) {
            return null;
        }
        List<Group> filtered = new ArrayList<>();
        for (Group group : accessibleGroups) {
            if (group.getKey() != null && !group.getKey().isEmpty()) {
                filtered.add(group);
            }
        }
        return filtered;
    }

    /**
     * The keys of the walls the user can post to, that is of the filtered accessible groups.
     */
    public List<String> getGroupsUserCanPostTo() {
        List<Group> groups = getFilteredAccessibleGroups();
        if (groups == null) {
            return null;
        }
        List<String> keys = new ArrayList<>();
        for (Group group : groups) {
            keys.add(group.getKey());
        }
        return keys;
    }

    public static final float AVATAR_HEIGHT = 200 * 1.5f;
}
