/*
 * Mutable score for one action; it starts at 0.0 and SkillAI pushes signed bonuses and penalties
 * into it with add before taking the highest.
 */
package com.minoto.ai;

/**
 * 各アクションのスコア計算用クラス。
 */
public class ActionScore {

    private final AIAction action;
    private double score;

    // ----------------------------------------------------------

    public ActionScore(AIAction action) {
        this.action = action;
    }

    // ----------------------------------------------------------

    public void add(double value) {
        score += value;
    }

    // ----------------------------------------------------------

    public double getScore() {
        return score;
    }

    public AIAction getAction() {
        return action;
    }
}
