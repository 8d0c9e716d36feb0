/*
 * Holds an award's title, year and description text, all strings set by the constructor and
 * exposed through getters only.
 */
package com.bradator.yanick_music.Models;

public class AwardsModel {

    String awardTitle;
    String awardYear;
    String awardText;

    public AwardsModel(String awardTitle, String awardYear, String awardText) {
        this.awardTitle = awardTitle;
        this.awardYear = awardYear;
        this.awardText = awardText;
    }

    public String getAwardTitle() {
        return awardTitle;
    }

    public String getAwardYear() {
        return awardYear;
    }

    public String getAwardText() {
        return awardText;
    }
}
