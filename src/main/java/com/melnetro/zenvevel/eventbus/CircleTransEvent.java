package com.melnetro.zenvevel.eventbus;

/**
 * A translation of a moment (type 1), a comment (type 2) or a moment's address (type 3) and
 * where it goes in the list.
 */
public class CircleTransEvent {

    private int type;
    private int momentPosition;
    private int commentPosition;
    private int secondaryPosition;
    private String translation;
    private String transAddress;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getMomentPosition() {
        return momentPosition;
    }

    public void setMomentPosition(int momentPosition) {
        this.momentPosition = momentPosition;
    }

    public int getCommentPosition() {
        return commentPosition;
    }

    public void setCommentPosition(int commentPosition) {
        this.commentPosition = commentPosition;
    }

    public int getSecondaryPosition() {
        return secondaryPosition;
    }

    public void setSecondaryPosition(int secondaryPosition) {
        this.secondaryPosition = secondaryPosition;
    }

    public String getTranslation() {
        return translation;
    }

    public void setTranslation(String translation) {
        this.translation = translation;
    }

    public String getTransAddress() {
        return transAddress;
    }

    public void setTransAddress(String transAddress) {
        this.transAddress = transAddress;
    }

    /** The text of the moment at momentPosition is to be translated. */
    public CircleTransEvent(int momentPosition) {
        this.type = 1;
        this.momentPosition = momentPosition;
        this.commentPosition = -1;
        this.secondaryPosition = -1;
    }

    /** The comment at commentPosition is to be translated. */
    public CircleTransEvent(int momentPosition, int commentPosition) {
        this(momentPosition, commentPosition, -1);
    }

    /** The reply at secondaryPosition of the comment at commentPosition is to be translated. */
    public CircleTransEvent(int momentPosition, int commentPosition, int secondaryPosition) {
        this.type = 2;
        this.momentPosition = momentPosition;
        this.commentPosition = commentPosition;
        this.secondaryPosition = secondaryPosition;
    }
}
