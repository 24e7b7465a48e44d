/*
 * Turns a right-click with a skill book into an activation request. Book skills whose ID starts
 * with "air_dash_" go to AirDashHandler.requestFromBook. All others are mapped by findActionId to
 * a registry action and queued with pressVirtual, so consumeClick can fire that action before
 * onClientTick clears the request at the end of the tick.
 */
package com.minoto.client.keybind;

import com.minoto.client.movement.AirDashHandler;
import com.minoto.item.SkillBookItem;
import com.minoto.skill.Skill;
import com.minoto.skill.SkillRegistry;

import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * スキルブックを手に持って右クリックした時に、対応するスキルアクションの発動要求を登録する。
 *
 * フロー: スキルブック右クリック → KeybindManager.pressVirtual (スキルキーを押すのと同じ consumeClick の流れへ合流)
 * エアダッシュ系のスキルブックだけは AirDashHandler 側へ渡す。
 */
@Mod.EventBusSubscriber(modid = "myskills", value = Dist.CLIENT)
public class SkillBookUseHandler {

    @SubscribeEvent
    public static void onRightClickItem(PlayerInteractEvent.RightClickItem event) {
        if (!event.getLevel().m_5776_()) return;

        ItemStack stack = event.getItemStack();
        if (!(stack.m_41720_() instanceof SkillBookItem)) return;

        String skillId = SkillBookItem.getSkillId(stack);
        if (skillId == null) return;

        // エアダッシュ系は AirDashHandler 側の専用発動要求フローへ合流させる
        if (skillId.startsWith("air_dash_")) {
            AirDashHandler.requestFromBook();
            return;
        }

        String actionId = findActionId(skillId);
        if (actionId != null) {
            KeybindManager.pressVirtual(actionId);
        }
    }

    /** スキルIDから親方向へ辿り、対応するSkillKeyRegistryのアクションIDを探す */
    private static String findActionId(String skillId) {
        String current = skillId;
        while (current != null) {
            for (SkillKeyBinding action : SkillKeyRegistry.ACTIONS) {
                if (action.unlockSkillId().equals(current)) {
                    return action.id();
                }
            }
            Skill skill = SkillRegistry.byId(current);
            // Walks up getParent(): if a skill has no entry but its parent is "wind_cutter_1", the
            // second pass returns "wind_cutter"; the first matching entry wins, so
            // "spiral_slash_1" yields "spiral_slash", never "heaven_splitter".
            current = skill == null ? null : skill.getParent();
        }
        return null;
    }
}
