package com.minoto.ai;

/**
 * ゾンビの性格タイプ。
 * 各個体ごとにランダムで付与され、
 * SkillAI の行動に影響を与える。
 */
public enum Personality {

    /** 攻撃好き */
    AGGRESSIVE,

    /** 防御型 */
    DEFENSIVE,

    /** 賢い戦術重視 */
    SMART,

    /** 弱気 / 逃げる */
    COWARD,

    /** 狩人 */
    HUNTER
}
