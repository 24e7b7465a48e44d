package com.minoto.client.animation;

import dev.kosmx.playerAnim.api.layered.PlayerAnimationFrame;
import dev.kosmx.playerAnim.core.util.Vec3f;

/**
 * Procedural animation for Spike Line.
 */
public class SpikeLineAnimation extends PlayerAnimationFrame {

    // Full animation length (0.8 seconds at 20 TPS)
    private static final int TOTAL_TICKS = 16;
    /**
     * Whole ticks since the start; tickDelta adds the fraction between ticks.
     */
    private int tick = 0;

    @Override
    public void tick() {
        // The base frame ticks before the counter advances.
        super.tick();
        tick++;
    }

    public boolean isActive() {
        return tick < TOTAL_TICKS;
    }

    /**
     * Main pose driver — sets the rotations of the body parts for the current
     * point in the animation.
     */
    public void setupAnim(float tickDelta) {
        // Once tick reaches TOTAL_TICKS, nothing is written, so the parts keep their last
        // rotation.
        if (!isActive()) return;

        // Progress from 0 to 1, clamped at 1. Example: tick 5 with tickDelta 0.5 gives 5.5/16 =
        // 0.344, which is in the kick phase with p = 0.22 and legPitch about 0.33.
        float t = Math.min(1f, (tick + tickDelta) / (float) TOTAL_TICKS);

        float legPitch, bodyPitch, armRPitch, armLPitch;

        // The phases cover ticks 0–4.8, 4.8–8 and 8–16. Each starts from the previous phase's end
        // values, so the pose never jumps.
        if (t < 0.3f) {
            // Wind-up: right leg raised, slight lean back
            float p = t / 0.3f;
            legPitch = lerp(p, 0f, 0.9f);
            bodyPitch = lerp(p, 0f, -0.05f);
            armRPitch = lerp(p, 0f, -0.2f);
            armLPitch = lerp(p, 0f, 0.2f);
        } else if (t < 0.5f) {
            // Kick: right leg swings forward/down, body leans forward, arms counter-rotate
            float p = (t - 0.3f) / 0.2f;
            legPitch = lerp(p, 0.9f, -1.7f);
            bodyPitch = lerp(p, -0.05f, 0.12f);
            armRPitch = lerp(p, -0.2f, 0.15f);
            armLPitch = lerp(p, 0.2f, -0.15f);
        } else {
            // Follow-through: everything returns to neutral
            float p = (t - 0.5f) / 0.5f;
            legPitch = lerp(p, -1.7f, 0.05f);
            bodyPitch = lerp(p, 0.12f, 0f);
            armRPitch = lerp(p, 0.15f, 0f);
            armLPitch = lerp(p, -0.15f, 0f);
        }

        // Right leg: front kick
        rightLeg.rot = new Vec3f(legPitch, 0, 0);
        // Left leg: slight counter-lean
        leftLeg.rot = new Vec3f(-legPitch * 0.15f, 0, 0);
        // Body: slight forward lean
        body.rot = new Vec3f(bodyPitch, 0, 0);
        // Arms: counter-swing for balance
        rightArm.rot = new Vec3f(armRPitch, 0, 0);
        leftArm.rot = new Vec3f(armLPitch, 0, 0);
    }

    private static float lerp(float p, float from, float to) {
        return from + (to - from) * p;
    }
}
