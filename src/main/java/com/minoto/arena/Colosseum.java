/*
 * Builds a fixed circular arena around a distant center point and hands out two facing start
 * positions. ensureBuilt guards the one-time build with a static flag and a probe of the center
 * block, so a world saved with the arena is not rebuilt after a restart. build lays floor, cleared
 * air, rim wall and outer tiers in one pass over a square, then adds pillars. The spawn and yaw
 * methods return constants tied to the same center.
 */
package com.minoto.arena;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

/**
 * 専用の闘技場フィールドを構築し、2体が対峙する立ち位置を提供するユーティリティ。
 * - 専用原点域にコロッセウムを建設（円形アリーナ＋縁の壁＋外周の段々＋縁の柱）
 * - 2体がアリーナ中央を向き合って立つ位置を返す
 */
public class Colosseum {
    public static final int CENTER_X = 10000;
    public static final int CENTER_Y = 100;
    public static final int CENTER_Z = 10000;

    private static final int RADIUS = 20;       // アリーナ半径
    private static final int WALL_HEIGHT = 6;   // 縁の壁の高さ
    private static final int CLEAR_HEIGHT = 14; // アリーナ上空のクリア高さ

    /**
     * Process-wide flag shared by every level passed to ensureBuilt. It resets when the JVM
     * restarts, which is why ensureBuilt also probes the world.
     */
    private static boolean built = false;

    /** 最初に呼び出された時にコロッセウムを構築する（冪等）。中心に床ブロックが既にあれば構築済みとみなす */
    public static void ensureBuilt(ServerLevel level) {
        if (built) return;
        BlockPos marker = new BlockPos(CENTER_X, CENTER_Y, CENTER_Z);
        // The center floor position serves as a marker: if it already holds the floor block, the
        // build is skipped.
        if (level.m_8055_(marker).m_60713_(Blocks.f_50470_)) {
            built = true;
            return;
        }
        build(level);
        built = true;
    }

    private static void build(ServerLevel level) {
        BlockState floor      = Blocks.f_50470_.m_49966_();
        BlockState wall       = Blocks.f_50735_.m_49966_();
        BlockState tier       = Blocks.f_50734_.m_49966_();
        BlockState pillar     = Blocks.f_50737_.m_49966_();
        BlockState air        = Blocks.f_50016_.m_49966_();

        int outerR = RADIUS + 5;  // 25

        // Scans a 51 by 51 square (dx and dz from -25 to 25) and sorts each column by its distance
        // from the center. Corner columns farther than 24 are left untouched.
        for (int dx = -outerR; dx <= outerR; dx++) {
            for (int dz = -outerR; dz <= outerR; dz++) {
                double dist = Math.sqrt((double)(dx*dx + dz*dz));
                int x = CENTER_X + dx;
                int z = CENTER_Z + dz;

                if (dist <= RADIUS) {
                    // アリーナの床
                    BlockPos ground = new BlockPos(x, CENTER_Y, z);
                    level.m_46597_(ground, floor);
                    // アリーナ上空をクリア（視認性）
                    for (int y = 1; y <= CLEAR_HEIGHT; y++) {
                        level.m_46597_(new BlockPos(x, CENTER_Y + y, z), air);
                    }
                } else if (dist <= RADIUS + 1) {
                    // 縁の壁
                    for (int y = 0; y <= WALL_HEIGHT; y++) {
                        level.m_46597_(new BlockPos(x, CENTER_Y + y, z), wall);
                    }
                    // 縁の上は空に
                    for (int y = WALL_HEIGHT + 1; y <= CLEAR_HEIGHT; y++) {
                        level.m_46597_(new BlockPos(x, CENTER_Y + y, z), air);
                    }
                } else if (dist <= outerR - 1) {
                    // 外周の段々（外側ほど高い）
                    int tierY = (int)(dist - RADIUS - 1);
                    for (int y = 0; y <= tierY; y++) {
                        level.m_46597_(new BlockPos(x, CENTER_Y + y, z), tier);
                    }
                }
            }
        }

        // 縁に沿って45度ごとに8本の柱
        for (int i = 0; i < 8; i++) {
            double ang = Math.toRadians(i * 45);
            // Rounding points on radius 21 puts the axis pillars at offset 21 and the diagonal
            // pillars at offsets of 15 (21 × 0.707 = 14.85).
            int px = CENTER_X + (int) Math.round(Math.cos(ang) * (RADIUS + 1));
            int pz = CENTER_Z + (int) Math.round(Math.sin(ang) * (RADIUS + 1));
            // Pillars rise from y+1 to y+9, above the six-block wall, and the cap sits at y+10.
            for (int y = 1; y <= WALL_HEIGHT + 3; y++) {
                level.m_46597_(new BlockPos(px, CENTER_Y + y, pz), pillar);
            }
            // てっぺん
            level.m_46597_(new BlockPos(px, CENTER_Y + WALL_HEIGHT + 4, pz),
                Blocks.f_50682_.m_49966_());
        }
    }

    /** A側の立ち位置（アリーナ西側） */
    public static Vec3 spawnA() {
        // Sixteen blocks west of center keeps the start inside the radius-20 floor, one block
        // above the floor layer.
        return new Vec3(CENTER_X - 16, CENTER_Y + 1, CENTER_Z);
    }

    /** B側の立ち位置（アリーナ東側） */
    public static Vec3 spawnB() {
        return new Vec3(CENTER_X + 16, CENTER_Y + 1, CENTER_Z);
    }

    /**
     * In Minecraft, yaw -90 faces east and 90 faces west, so each fighter faces the other across
     * the center.
     */
    public static float yawA() { return -90f; }
    public static float yawB() { return  90f; }
}
