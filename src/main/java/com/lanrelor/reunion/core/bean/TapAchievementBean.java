/*
 * Immutable TapTap achievement snapshot: steps is the total and currentSteps the progress, so 3 of
 * 10 reads currentSteps 3 and steps 10. reached is a separate flag and is not derived from the two
 * counts here.
 */
package com.lanrelor.reunion.core.bean;

import androidx.annotation.Keep;

/**
 * TapTap 成就：id、名称、总步数、当前步数、是否已达成。
 */
@Keep
public class TapAchievementBean {

    private String id;
    private String name;
    private int steps;
    private int currentSteps;
    private boolean reached;

    public TapAchievementBean(String id, String name, int steps, int currentSteps, boolean reached) {
        this.id = id;
        this.name = name;
        this.steps = steps;
        this.currentSteps = currentSteps;
        this.reached = reached;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getSteps() {
        return steps;
    }

    public int getCurrentSteps() {
        return currentSteps;
    }

    public boolean isReached() {
        return reached;
    }
}
