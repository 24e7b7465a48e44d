/*
 * Holds one feedback message for 60 ticks; tick counts the timer down and stops at zero.
 */
package com.minoto.client;

public class CombatOverlay {
    public static String message = "";
    public static int timer = 0;

    public static void show(String msg) {
        message = msg;
        timer = 60;
    }

    public static void tick() {
        if (timer > 0) timer--;
    }
}
