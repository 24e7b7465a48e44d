package com.minoto.client.movement;

/**
 * Holds one static flag that ShadowStepHandler sets true at skill level 3; nothing in this class
 * resets it.
 */
public class ShadowStepData {
    public static boolean shadowCrit = false;
}
