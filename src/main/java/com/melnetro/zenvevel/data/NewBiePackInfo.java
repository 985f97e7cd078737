package com.melnetro.zenvevel.data;

import java.util.List;

/**
 * The newbie pack: its gift bag, the tasks of the day, the rewards of the days (reward) and
 * how many days in a row were done; rewards is one page of the reward history.
 */
public class NewBiePackInfo {

    public GiftBagsDTO giftBags;
    public List<TasksDTO> tasks;
    public List<RewardDTO> reward;
    public List<RewardDTO> rewards;
    public int continuousDay;

    public static class GiftBagsDTO {
        public String giftName;
        public String giftImg;
        public int claimStatus;
    }

    public static class RewardDTO {
        public String day;
        public int showDay;
        public int isToDay;
        public String rewardCode;
        public String rewardImg;
        public String rewardNumber;
        public String showNum;
        public int status;
    }

    public static class TasksDTO {
        public String taskName;
        public int taskNum;
        public int completedNum;
        public int status;
    }
}
