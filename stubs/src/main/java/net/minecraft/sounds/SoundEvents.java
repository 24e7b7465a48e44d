// Stand-in for Minecraft: net.minecraft.sounds.SoundEvents, the vanilla sounds the mod plays (ids named after their fields).
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

public class SoundEvents {
    public static final SoundEvent f_11668_ = register("f_11668_");
    public static final SoundEvent f_11671_ = register("f_11671_");
    public static final SoundEvent f_11687_ = register("f_11687_");
    public static final SoundEvent f_11699_ = register("f_11699_");
    public static final SoundEvent f_11701_ = register("f_11701_");
    public static final SoundEvent f_11705_ = register("f_11705_");
    public static final SoundEvent f_11715_ = register("f_11715_");
    public static final SoundEvent f_11736_ = register("f_11736_");
    public static final SoundEvent f_11739_ = register("f_11739_");
    public static final SoundEvent f_11807_ = register("f_11807_");
    public static final SoundEvent f_11852_ = register("f_11852_");
    public static final SoundEvent f_11880_ = register("f_11880_");
    public static final SoundEvent f_11887_ = register("f_11887_");
    public static final SoundEvent f_11913_ = register("f_11913_");
    public static final SoundEvent f_11917_ = register("f_11917_");
    public static final SoundEvent f_11936_ = register("f_11936_");
    public static final SoundEvent f_11942_ = register("f_11942_");
    public static final SoundEvent f_11983_ = register("f_11983_");
    public static final SoundEvent f_11986_ = register("f_11986_");
    public static final SoundEvent f_11988_ = register("f_11988_");
    public static final SoundEvent f_11991_ = register("f_11991_");
    public static final SoundEvent f_11993_ = register("f_11993_");
    public static final SoundEvent f_11997_ = register("f_11997_");
    public static final SoundEvent f_12090_ = register("f_12090_");
    public static final SoundEvent f_12230_ = register("f_12230_");
    public static final SoundEvent f_12313_ = register("f_12313_");
    public static final SoundEvent f_12314_ = register("f_12314_");
    public static final SoundEvent f_12317_ = register("f_12317_");
    public static final SoundEvent f_12346_ = register("f_12346_");
    public static final SoundEvent f_12387_ = register("f_12387_");
    public static final SoundEvent f_12442_ = register("f_12442_");
    public static final SoundEvent f_12446_ = register("f_12446_");
    public static final SoundEvent f_12447_ = register("f_12447_");
    public static final SoundEvent f_12490_ = register("f_12490_");
    public static final SoundEvent f_12517_ = register("f_12517_");
    public static final SoundEvent f_12519_ = register("f_12519_");
    public static final SoundEvent f_12520_ = register("f_12520_");
    public static final SoundEvent f_12521_ = register("f_12521_");
    public static final SoundEvent f_12541_ = register("f_12541_");
    public static final SoundEvent f_12558_ = register("f_12558_");
    public static final SoundEvent f_12563_ = register("f_12563_");
    public static final SoundEvent f_12580_ = register("f_12580_");
    public static final SoundEvent f_12635_ = register("f_12635_");
    public static final SoundEvent f_144204_ = register("f_144204_");
    public static final SoundEvent f_144205_ = register("f_144205_");
    public static final SoundEvent f_144212_ = register("f_144212_");
    public static final SoundEvent f_144243_ = register("f_144243_");
    public static final SoundEvent f_215750_ = register("f_215750_");
    public static final SoundEvent f_215769_ = register("f_215769_");
    public static final SoundEvent f_215771_ = register("f_215771_");
    public static final SoundEvent f_215778_ = register("f_215778_");
    public static final SoundEvent f_276532_ = register("f_276532_");

    /**
     * Registers into ForgeRegistries.SOUND_EVENTS as the class loads, unlike Minecraft's
     * SoundEvents, which registers into the vanilla built-in sound registry.
     */
    private static SoundEvent register(String name) {
        ResourceLocation id = new ResourceLocation("minecraft", name);
        SoundEvent e = SoundEvent.m_262824_(id);
        ForgeRegistries.SOUND_EVENTS.register(id, e);
        return e;
    }
}
