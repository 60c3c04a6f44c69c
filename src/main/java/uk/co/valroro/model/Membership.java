package uk.co.valroro.model;

/**
 * One member's place in a conversation.
 */
public class Membership {

    public Participant user;

    public Participant getUser() {
        return user;
    }
}
