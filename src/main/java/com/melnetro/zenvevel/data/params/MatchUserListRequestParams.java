/*
 * Holds the query for one page of match candidates: paging, the caller's id and score, the other
 * side's score, and the sex and country filters.
 */
package com.melnetro.zenvevel.data.params;

public class MatchUserListRequestParams {

    /**
     * 页大小
     */
    public int pageSize;

    /**
     * 页码
     */
    public int pageNum;

    /**
     * 我的TalkID
     */
    public String talkId;

    /**
     * 我的分值
     */
    public long statisticalWeight;

    /**
     * 对方的分值
     */
    public long anchorStatisticalWeight;


    /**
     * 匹配性别
     */
    public int sex;

    /**
     * 我匹配的国家
     */
    public String country;

    /**
     * Copies each argument into the field of the same name. pageSize comes before pageNum and both
     * are ints, so callers that swap them still compile.
     */
    public MatchUserListRequestParams(int pageSize, int pageNum, String talkId, long statisticalWeight, long anchorStatisticalWeight, int sex, String country) {
        this.pageSize = pageSize;
        this.pageNum = pageNum;
        this.talkId = talkId;
        this.statisticalWeight = statisticalWeight;
        this.anchorStatisticalWeight = anchorStatisticalWeight;
        this.sex = sex;
        this.country = country;
    }
}
