// Stand-in for the RongCloud IM SDK's Conversation (chat service not served here): one conversation of the connected person.
package io.rong.imlib.model;

public class Conversation {
    public enum ConversationType {
        PRIVATE, DISCUSSION
    }

    private final ConversationType conversationType;
    private final String targetId;
    private final String conversationTitle;
    private final int unreadMessageCount;

    public Conversation(ConversationType conversationType, String targetId, String conversationTitle, int unreadMessageCount) {
        this.conversationType = conversationType;
        this.targetId = targetId;
        this.conversationTitle = conversationTitle;
        this.unreadMessageCount = unreadMessageCount;
    }

    public String getTargetId() {
        return targetId;
    }

    /** The other person's nickname (private chat) or the discussion's name. */
    public String getConversationTitle() {
        return conversationTitle;
    }
}
