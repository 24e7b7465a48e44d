/*
 * Gives each player one extra PlayerAnim ModifierLayer and plays animations on it by id. register
 * adds a listener that puts a new layer at priority 1000 into each player's animation stack and
 * stores it under LAYER_ID. playOnEntity finds the player by entity id, reads the stored layer
 * back and sets an animation on it. A player with no stored layer is skipped silently.
 */
package com.minoto.client.animation;

import dev.kosmx.playerAnim.api.layered.IAnimation;
import dev.kosmx.playerAnim.api.layered.ModifierLayer;
import dev.kosmx.playerAnim.minecraftApi.PlayerAnimationAccess;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;

/**
 * Sets up the PlayerAnim combat animation layer on every player
 * and plays animations on it by id.
 */
public class PlayerAnimationSetup {

    private static final ResourceLocation LAYER_ID = new ResourceLocation("myskills", "combat_layer");
    private static final int LAYER_PRIORITY = 1000;
    /**
     * Set on the first call, so later register calls add no second listener and give no player a
     * second layer.
     */
    private static boolean registered = false;

    public static void register() {
        if (registered) return;
        registered = true;

        PlayerAnimationAccess.REGISTER_ANIMATION_EVENT.register((player, animationStack) -> {
            ModifierLayer<IAnimation> layer = new ModifierLayer<>();
            animationStack.addAnimLayer(LAYER_PRIORITY, layer);
            PlayerAnimationAccess.getPlayerAssociatedData(player).set(LAYER_ID, layer);
        });
    }

    public static void playOnEntity(int entityId, String animationId) {
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91073_ == null) return;

        Entity entity = mc.f_91073_.m_6815_(entityId);
        if (!(entity instanceof AbstractClientPlayer player)) return;

        IAnimation stored = PlayerAnimationAccess.getPlayerAssociatedData(player).get(LAYER_ID);
        // A missing entry, or a stored value that is not a ModifierLayer, ends the call with no
        // effect.
        if (!(stored instanceof ModifierLayer<?> rawLayer)) return;

        @SuppressWarnings("unchecked")
        ModifierLayer<IAnimation> layer = (ModifierLayer<IAnimation>) rawLayer;

        // Only "spike_line" is matched, and any other id leaves the layer unchanged. Each match
        // builds a new SpikeLineAnimation, so its tick count starts again at zero.
        switch (animationId) {
            case "spike_line" -> layer.setAnimation(new SpikeLineAnimation());
        }
    }
}
