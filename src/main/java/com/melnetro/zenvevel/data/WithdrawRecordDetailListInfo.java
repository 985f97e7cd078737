/*
 * Holds one title and content pair for a row of a withdrawal detail, plus a showDrill flag that
 * defaults to false; the fields are public and mirrored by plain getters and setters.
 */
package com.melnetro.zenvevel.data;

/**
 * One row of a withdrawal detail.
 */
public class WithdrawRecordDetailListInfo {

    public String title;
    public String content;
    public boolean showDrill;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public boolean isShowDrill() {
        return showDrill;
    }

    public void setShowDrill(boolean showDrill) {
        this.showDrill = showDrill;
    }
}
