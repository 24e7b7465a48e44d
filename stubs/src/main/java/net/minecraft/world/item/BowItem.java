// Stand-in for Minecraft: net.minecraft.world.item.BowItem, a bow drawn while use is held that shoots an arrow on release.
package net.minecraft.world.item;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.ArrowLooseEvent;

public class BowItem extends Item {
    public BowItem(Properties properties) { super(properties); }

    /** use: starts drawing the bow. */
    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        player.m_6672_(hand);
        return new InteractionResultHolder<>(InteractionResult.CONSUME, player.m_21120_(hand));
    }

    /** Host: use released after drawing for the given ticks; the loose event, then an arrow as strong as the draw. */
    public void releaseStandin(ItemStack bow, Level level, Player player, int charge) {
        player.m_5810_();
        ArrowLooseEvent event = new ArrowLooseEvent(player, bow, charge);
        if (MinecraftForge.EVENT_BUS.post(event)) return;
        float power = Math.min(1f, event.getCharge() / 20f);
        if (power < 0.1f) return;
        Arrow arrow = new Arrow(level, player);
        Vec3 look = player.m_20154_();
        arrow.m_6686_(look.f_82479_, look.f_82480_, look.f_82481_, power * 3f, 1f);
        arrow.m_36762_(power >= 1f);
        level.m_7967_(arrow);
    }
}
