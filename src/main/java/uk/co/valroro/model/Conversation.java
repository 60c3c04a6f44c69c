package uk.co.valroro.model;

import android.text.TextUtils;

import org.joda.time.DateTime;

import java.util.ArrayList;
import java.util.List;

/**
 * A private conversation between the signed-in user and one or more others.
 */
public class Conversation implements WithId {

    public long id;
    public List<Membership> others = new ArrayList<>();
    public Message lastMessage;
    public DateTime lastUpdated;
    public boolean newMessages;
    public boolean leavable;

    @Override
    public long getId() {
        return id;
    }

    public List<Membership> getOthers() {
        return others;
    }

    /**
     * The first other member; only meaningful when there is at least one.
     */
    public Membership getOther() {
        return others.get(0);
    }

    /**
     * A party is a conversation with more than one other member.
     */
    public boolean isParty() {
        return others.size() > 1;
    }

    public boolean isLeavable() {
        return leavable;
    }

    /**
     * The other members' display names, comma separated.
     */
    public String getOthersText() {
        List<String> names = new ArrayList<>();
        for (Membership membership : others) {
            if (membership.getUser() != null) {
                names.add(membership.getUser().getDisplayName());
            }
        }
        return TextUtils.join(", ", names);
    }

    public Message getLastMessage() {
        return lastMessage;
    }

    public DateTime getLastUpdated() {
        return lastUpdated;
    }

    public boolean hasNewMessages() {
        return newMessages;
    }

    public void markRead() {
        newMessages = false;
    }
}
