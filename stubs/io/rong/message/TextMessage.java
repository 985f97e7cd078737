// Stand-in for RongCloud IM 5.x (io.rong.message.TextMessage): a text message body.
package io.rong.message;

import io.rong.imlib.model.MessageContent;

/**
 * Unlike the SDK's TextMessage, this stub is neither Parcelable nor JSON-encodable, so it only
 * holds its text in memory.
 */
public class TextMessage extends MessageContent {
    private String content;

    public TextMessage(String content) {
        this.content = content;
    }

    public static TextMessage obtain(String text) {
        return new TextMessage(text);
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    @Override
    public String getObjectName() {
        return "RC:TxtMsg";
    }
}
