package com.minoto.client.movement;

/**
 * Four public static input flags, all false at start; nothing in this class sets or reads them.
 */
public class WallClimbInput {

    public static boolean jump = false;
    public static boolean left = false;
    public static boolean right = false;
    public static boolean shift = false;
}
