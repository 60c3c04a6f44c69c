package uk.co.valroro.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.annotations.JsonAdapter;

import java.lang.reflect.Type;

/**
 * Another user as seen from the signed-in one: a friend, a conversation member, a search result.
 */
public class Participant implements Parcelable, WithId {

    public long id;
    public String displayName;
    @JsonAdapter(AvatarAddress.class)
    public String avatar;
    public Relationship relationship;
    public boolean acceptsFriendRequests = true;

    public Participant() {
    }

    public Participant(Parcel in) {
        id = in.readLong();
        displayName = in.readString();
        avatar = in.readString();
        int relationshipOrdinal = in.readInt();
        relationship = relationshipOrdinal == -1 ? null : Relationship.values()[relationshipOrdinal];
        acceptsFriendRequests = in.readByte() != 0;
    }

    public static final Creator<Participant> CREATOR = new Creator<Participant>() {
        @Override
        public Participant createFromParcel(Parcel in) {
            return new Participant(in);
        }

        @Override
        public Participant[] newArray(int size) {
            return new Participant[size];
        }
    };

    @Override
    public long getId() {
        return id;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getAvatar() {
        return avatar;
    }

    /**
     * A participant the server sent without a relationship counts as unrelated.
     */
    public Relationship getRelationship() {
        return relationship == null ? Relationship.NO_RELATION : relationship;
    }

    public boolean canRequestFriendship() {
        return acceptsFriendRequests;
    }

    /**
     * Called once a friend request from this participant has been accepted.
     */
    public void befriend() {
        relationship = Relationship.FRIEND;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(displayName);
        dest.writeString(avatar);
        dest.writeInt(relationship == null ? -1 : relationship.ordinal());
        dest.writeByte((byte) (acceptsFriendRequests ? 1 : 0));
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Participant)) return false;
        return id == ((Participant) o).id;
    }

    @Override
    public int hashCode() {
        return (int) (id ^ (id >>> 32));
    }

    @Override
    public String toString() {
        return "Participant{" + "id=" + id + ", displayName='" + displayName + '\'' + ", relationship=" + relationship + '}';
    }

    /**
     * Reads the avatar as its address, or from the image object ({id, versions}) that the account
     * carries, as the address of its version for the avatar's height.
     */
    static class AvatarAddress implements JsonDeserializer<String> {

        @Override
        public String deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
            if (json.isJsonObject()) {
                ImageVersions versions = context.deserialize(json, ImageVersions.class);
                return versions.getPreferredVersionUrl(User.AVATAR_HEIGHT);
            }
            return json.isJsonNull() ? null : json.getAsString();
        }
    }
}
