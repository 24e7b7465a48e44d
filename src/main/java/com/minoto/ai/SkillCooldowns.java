/*
 * Plain holder of one long value per skill action, seven in all, whose getters and setters store
 * and return values unchanged; it applies no countdown or time logic itself.
 * AIManager.getCooldowns creates one per zombie on first request and AIManager.remove discards it
 * alongside that zombie's memory and personality. SkillAI's cooldown checks read AIMemory's
 * EnumMap, not this record, so the two hold separate state.
 */
package com.minoto.ai;

/**
 * 各スキルのクールタイム管理クラス。
 */
public class SkillCooldowns {

    /**
     * Each field starts at 0 and holds whatever a caller last set; its unit is defined by that
     * caller.
     */
    private long swordWave;
    private long waveSlash;
    private long crossSlash;
    private long heavenSplitter;
    private long omniSlash;
    private long swordPrison;
    private long swordRain;

    // ----------------------------------------------------------
    // getter / setter
    // ----------------------------------------------------------

    public long getSwordWave() {
        return swordWave;
    }

    public void setSwordWave(long swordWave) {
        this.swordWave = swordWave;
    }

    // ----------------------------------------------------------

    public long getWaveSlash() {
        return waveSlash;
    }

    public void setWaveSlash(long waveSlash) {
        this.waveSlash = waveSlash;
    }

    // ----------------------------------------------------------

    public long getCrossSlash() {
        return crossSlash;
    }

    public void setCrossSlash(long crossSlash) {
        this.crossSlash = crossSlash;
    }

    // ----------------------------------------------------------

    public long getHeavenSplitter() {
        return heavenSplitter;
    }

    public void setHeavenSplitter(long heavenSplitter) {
        this.heavenSplitter = heavenSplitter;
    }

    // ----------------------------------------------------------

    public long getOmniSlash() {
        return omniSlash;
    }

    public void setOmniSlash(long omniSlash) {
        this.omniSlash = omniSlash;
    }

    // ----------------------------------------------------------

    public long getSwordPrison() {
        return swordPrison;
    }

    public void setSwordPrison(long swordPrison) {
        this.swordPrison = swordPrison;
    }

    // ----------------------------------------------------------

    public long getSwordRain() {
        return swordRain;
    }

    public void setSwordRain(long swordRain) {
        this.swordRain = swordRain;
    }

}
