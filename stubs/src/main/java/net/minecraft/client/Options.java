// Stand-in for Minecraft: net.minecraft.client.Options, the vanilla movement key mappings.
package net.minecraft.client;

/**
 * Only the four movement keys exist here, while vanilla Options holds every key binding and
 * setting.
 */
public class Options {
    public final KeyMapping f_92085_ = new KeyMapping("key.forward", 87, "key.categories.movement");
    public final KeyMapping f_92087_ = new KeyMapping("key.back", 83, "key.categories.movement");
    public final KeyMapping f_92089_ = new KeyMapping("key.jump", 32, "key.categories.movement");
    public final KeyMapping f_92090_ = new KeyMapping("key.sneak", 340, "key.categories.movement");
}
