package uk.co.valroro.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A row of the friends list: one befriended participant. It is Parcelable so that a selection of
 * friends survives in a saved instance state; two items of the same friend are equal.
 */
public class FriendItem implements WithId, Parcelable {

    public Participant friend;

    public FriendItem(Participant friend) {
        this.friend = friend;
    }

    protected FriendItem(Parcel in) {
        friend = in.readParcelable(Participant.class.getClassLoader());
    }

    public static final Creator<FriendItem> CREATOR = new Creator<FriendItem>() {
        @Override
        public FriendItem createFromParcel(Parcel in) {
            return new FriendItem(in);
        }

        @Override
        public FriendItem[] newArray(int size) {
            return new FriendItem[size];
        }
    };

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

    @Override
    public boolean equals(Object other) {
        return other instanceof FriendItem && ((FriendItem) other).getId() == getId();
    }

    @Override
    public int hashCode() {
        return Long.valueOf(getId()).hashCode();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(friend, flags);
    }
}
