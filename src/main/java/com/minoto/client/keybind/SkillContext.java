/*
 * Names the player state an action requires: KeybindManager.contextSatisfied tests it at
 * activation, and excludesEachOther lets findConflict allow two actions on one key when their
 * states can never hold together.
 */
package com.minoto.client.keybind;

public enum SkillContext {
    ANY,
    AIRBORNE,
    GROUND,
    /** プレイヤーが水中にいる時のみ発動可能 */
    WATER,
    /** プレイヤーが水中にいない時のみ発動可能 */
    NOT_WATER;

    /**
     * 両アクションが「同時に発動される可能性がない」ことが保証されているか?
     * AIRBORNE↔GROUND、WATER↔NOT_WATERがこれに該当する。どちらか一方が ANY の場合は両方の条件を同時に満たしうるため false。
     */
    public boolean excludesEachOther(SkillContext other) {
        if (this == ANY || other == ANY) return false;
        if ((this == AIRBORNE && other == GROUND) || (this == GROUND && other == AIRBORNE)) return true;
        if ((this == WATER && other == NOT_WATER) || (this == NOT_WATER && other == WATER)) return true;
        return false;
    }
}
