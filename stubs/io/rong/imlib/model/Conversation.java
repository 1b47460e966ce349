// Stand-in for the RongCloud IM SDK's Conversation (chat service not served here): one conversation of the connected person.
package io.rong.imlib.model;

public class Conversation {
    public enum ConversationType {
        PRIVATE, DISCUSSION
    }

    private final String targetId;
    private final String conversationTitle;

    public Conversation(String targetId, String conversationTitle) {
        this.targetId = targetId;
        this.conversationTitle = conversationTitle;
    }

    public String getTargetId() {
        return targetId;
    }

    /** The other person's nickname (private chat) or the discussion's name. */
    public String getConversationTitle() {
        return conversationTitle;
    }
}
