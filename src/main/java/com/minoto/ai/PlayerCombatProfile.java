/*
 * Tracks one player's habits across every zombie that fights them: sword, bow, jump and run-away
 * counts capped at 200, each decayed by one after every 1200 tick() calls. Preference checks
 * demand a margin: prefersSword needs swordCount above bowCount + 5, so 10 versus 5 is false while
 * 11 versus 5 is true.
 */
package com.minoto.ai;

public class PlayerCombatProfile {

    private int swordCount;
    private int bowCount;
    private int jumpCount;
    private int runAwayCount;

    private int decayTimer;
    /**
     * 20 * 60 = 1200 calls of tick().
     */
    private static final int DECAY_INTERVAL_TICKS = 20 * 60;

    public void addSwordCount() {
        swordCount = Math.min(200, swordCount + 1);
    }

    public void addBowCount() {
        bowCount = Math.min(200, bowCount + 1);
    }

    public void addJumpCount() {
        jumpCount = Math.min(200, jumpCount + 1);
    }

    public void addRunAwayCount() {
        runAwayCount = Math.min(200, runAwayCount + 1);
    }

    public boolean prefersBow() {
        return bowCount > swordCount + 5;
    }

    public boolean prefersSword() {
        return swordCount > bowCount + 5;
    }

    public boolean jumpsALot() {
        return jumpCount > 40;
    }

    public boolean runsAway() {
        return runAwayCount > 40;
    }

    public void tick() {
        decayTimer++;
        if (decayTimer < DECAY_INTERVAL_TICKS) {
            return;
        }
        decayTimer = 0;
        if (jumpCount > 0) jumpCount--;
        if (runAwayCount > 0) runAwayCount--;
        if (swordCount > 0) swordCount--;
        if (bowCount > 0) bowCount--;
    }
}
