// Stand-in for Minecraft: net.minecraft.world.item.PotionItem, a bottle named after, and giving, the potion in its "Potion" tag.
package net.minecraft.world.item;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.alchemy.Potion;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.ForgeRegistries;

public class PotionItem extends Item {
    private final String descriptionId;
    private final boolean drink;

    /** A drinkable bottle gives its effects on use; a thrown one (splash, lingering) is only named here. */
    public PotionItem(Item.Properties properties, String descriptionId, boolean drink) {
        super(properties);
        this.descriptionId = descriptionId;
        this.drink = drink;
    }

    private static Potion potion(ItemStack stack) {
        return stack.m_41783_() == null ? null : ForgeRegistries.POTIONS.getValue(new ResourceLocation(stack.m_41783_().m_128461_("Potion")));
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        Potion potion = potion(stack);
        // Splash and lingering bottles do nothing on use here, while Minecraft throws them.
        if (!drink || potion == null) return super.m_7203_(level, player, hand);
        if (!level.f_46443_) {
            // Effects apply at once here, with no glass bottle back; Minecraft applies them after
            // the drinking time ends.
            for (MobEffectInstance e : potion.getEffects()) player.m_7292_(new MobEffectInstance(e.m_19544_(), e.m_19557_(), e.m_19564_()));
            stack.m_41774_(1);
        }
        return InteractionResultHolder.m_19090_(stack);
    }

    @Override
    public Component m_7626_(ItemStack stack) {
        ResourceLocation id = stack.m_41783_() == null ? null : new ResourceLocation(stack.m_41783_().m_128461_("Potion"));
        return Component.m_237115_(descriptionId + ".effect." + (id == null ? "empty" : id.m_135815_()));
    }
}
