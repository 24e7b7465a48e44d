package com.minoto.util;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;

/**
 * Extract sound triggers for three sound patterns.
 * Delayed strikes are queued through ServerScheduler instead of blocking the server thread.
 */
public class ExtractSounds {

    /** Play a randomly chosen extract sound effect. */
    public static void playRandom(ServerPlayer player) {
        // Any roll other than 0 or 1 falls to the mystic pattern, so that pattern also takes any
        // value outside 0 and 1.
        switch (player.m_217043_().m_188503_(3)) {
            case 0 -> playClassic(player);
            case 1 -> playAnvil(player);   // scheduled — no Thread.sleep
            default -> playMystic(player);
        }
    }

    // ── Classic single sound ──────────────────────────────────────────────

    private static void playClassic(ServerPlayer player) {
        play(player, SoundEvents.f_11887_, 1.0F, 1.0F);
    }

    // ── Triple strike — delays queued, not blocking the thread ────────────

    private static void playAnvil(ServerPlayer player) {
        // First strike plays immediately
        for (int i = 0; i < 3; i++) {
            // Each strike rolls its own pitch as 0.8 + r × 0.7; for example, r = 0.5 gives 1.15.
            float pitch = 0.8F + player.m_217043_().m_188501_() * 0.7F;
            // Strikes fall at ticks 0, 6 and 12.
            int delay = i * 6; // 6 ticks (~0.3s) between strikes
            // Capture pitch per strike (each strike re-rolls pitch)
            if (delay == 0) {
                play(player, SoundEvents.f_11671_, 0.8F, pitch);
            } else {
                // The lambda captures this iteration's own pitch, which must stay effectively
                // final.
                ServerScheduler.runLater(delay, () ->
                        play(player, SoundEvents.f_11671_, 0.8F, pitch));
            }
        }
    }

    // ── Mystic burst — two immediate sounds and one delayed ───────────────

    private static void playMystic(ServerPlayer player) {
        play(player, SoundEvents.f_276532_, 1.0F, 1.0F);
        play(player, SoundEvents.f_144243_, 0.8F, 1.5F);
        // The third sound comes 8 ticks after the first two, at a higher pitch.
        ServerScheduler.runLater(8, () ->
                play(player, SoundEvents.f_144243_, 0.8F, 1.9F));
    }

    // ── Helper ────────────────────────────────────────────────────────────

    private static void play(ServerPlayer player, SoundEvent sound, float volume, float pitch) {
        // Scheduled sounds also pass through here, so this check is made when they fire, not when
        // they were queued.
        if (player.m_213877_()) return;
        player.m_9236_().m_5594_(null, player.m_20183_(),
                sound, SoundSource.PLAYERS, volume, pitch);
    }
}
