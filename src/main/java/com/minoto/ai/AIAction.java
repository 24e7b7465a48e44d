/*
 * Every action the zombie AI can score and return, from NONE to skills and movement.
 */
package com.minoto.ai;

/**
 * AIが選択する行動の種類。
 */
public enum AIAction {
    NONE,
    BASIC_ATTACK,
    SWORD_WAVE,
    WAVE_SLASH,
    CROSS_SLASH,
    HEAVEN_SPLITTER,
    OMNI_SLASH,
    SWORD_PRISON,
    SWORD_RAIN,
    JUMP,
    RETREAT,
    STRAFE,
    CHASE
}
