package com.minoto.menu;

import com.minoto.block.ModBlocks;
import com.minoto.capability.SkillProvider;
import com.minoto.item.SkillBookItem;
import com.minoto.skill.Skill;
import com.minoto.skill.SkillBookRules;
import com.minoto.skill.SkillRegistry;
import com.minoto.util.ExtractSounds;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

/**
 * Server-authoritative logic for the Skill Extractor.
 *
 * GUI layout:
 *   Slot 0 — Book input        (center-left,  x=44,  y=100)
 *   Slot 1 — Diamond input     (center-right, x=80,  y=100)
 *
 *   Skill selection buttons are NOT slots; they are rendered by the Screen
 *   and clicked via a packet.
 *
 * Cost: 5 levels + 3 diamonds per extraction.
 */
public class SkillExtractorMenu extends AbstractContainerMenu {

    /**
     * tryExtract both checks and charges these exact amounts, so changing one changes the
     * requirement and the charge together.
     */
    public static final int COST_DIAMONDS = 3;
    public static final int COST_LEVELS   = 5;

    private static final int SLOT_BOOK    = 0;
    private static final int SLOT_DIAMOND = 1;
    /** Number of container slots (book + diamond). Player inventory follows. */
    private static final int CONTAINER_SLOTS = 2;

    /**
     * Per-menu storage, not the block's. Anything still here is handed to m_150411_ on close,
     * server side only.
     */
    private final Container container = new SimpleContainer(CONTAINER_SLOTS);
    private final ContainerLevelAccess access;

    // ── Constructors ──────────────────────────────────────────────────────

    /** Used on the client when opening from a network packet. */
    public SkillExtractorMenu(int id, Inventory inv) {
        // The client has no block position. Only the server's validity check in m_6875_ depends on
        // the access value.
        this(id, inv, ContainerLevelAccess.f_39287_);
    }

    /** Used on the server. */
    public SkillExtractorMenu(int id, Inventory inv, ContainerLevelAccess access) {
        // SKILL_EXTRACTOR must already be registered, or get() fails while the menu is built.
        super(ModMenuTypes.SKILL_EXTRACTOR.get(), id);
        this.access = access;

        // ── Container slots ──────────────────────────────────────────────
        // Book slot (left-center)
        m_38897_(new Slot(container, SLOT_BOOK, 44, 100) {
            // Only this item may be placed here. The shift-click path into slots 0..1 relies on
            // this filter to reject everything else.
            @Override public boolean m_5857_(ItemStack s) { return s.m_150930_(Items.f_42517_); }
        });
        // Diamond slot (right-center)
        m_38897_(new Slot(container, SLOT_DIAMOND, 80, 100) {
            // Same filter for the diamond slot. Slot order must match SLOT_BOOK and SLOT_DIAMOND.
            @Override public boolean m_5857_(ItemStack s) { return s.m_150930_(Items.f_42415_); }
        });

        // ── Player inventory (3 rows × 9) ────────────────────────────────
        for (int row = 0; row < 3; ++row)
            for (int col = 0; col < 9; ++col)
                m_38897_(new Slot(inv, col + row * 9 + 9, 8 + col * 18, 118 + row * 18));
        // ── Hotbar ───────────────────────────────────────────────────────
        for (int col = 0; col < 9; ++col)
            m_38897_(new Slot(inv, col, 8 + col * 18, 176));
    }

    // ── Extraction logic (server-side, called by packet) ────────────────

    /**
     * Attempt to extract the skill {@code skillId} from the current book in slot 0.
     *
     * On success:
     *   - Consumes 1 book from slot 0
     *   - Consumes COST_DIAMONDS from slot 1
     *   - Drains COST_LEVELS from player (skipped in creative)
     *   - Gives a fresh Skill Book of that skill to the player
     */
    public void tryExtract(ServerPlayer player, String skillId) {
        // An unknown id from the packet is ignored without any message.
        Skill skill = SkillRegistry.byId(skillId);
        if (skill == null) return;

        // All checks run before any cost is taken, so a failed attempt never consumes anything.
        if (!SkillBookRules.isRightClickable(skillId)) {
            fail(player, "message.myskills.extractor.not_usable");
            return;
        }

        // A missing capability counts as not owned.
        boolean owns = player.getCapability(SkillProvider.SKILL_CAPABILITY)
                .map(c -> c.ownsSkill(skillId)).orElse(false);
        if (!owns) {
            fail(player, "message.myskills.extractor.not_owned");
            return;
        }

        ItemStack book    = container.m_8020_(SLOT_BOOK);
        ItemStack diamond = container.m_8020_(SLOT_DIAMOND);
        boolean   creative = player.m_150110_().f_35937_;

        if (book.m_41619_()) {
            fail(player, "message.myskills.extractor.no_book"); return;
        }
        // An empty slot has count 0 and fails here too. Diamonds beyond three stay in the slot.
        if (diamond.m_41613_() < COST_DIAMONDS) {
            fail(player, "message.myskills.extractor.no_diamond"); return;
        }
        // Creative players skip this check and the level charge below.
        if (!creative && player.f_36078_ < COST_LEVELS) {
            fail(player, "message.myskills.extractor.no_levels"); return;
        }

        // Only one book is used, even from a stack.
        book.m_41774_(1);
        diamond.m_41774_(COST_DIAMONDS);
        container.m_6596_();
        if (!creative) {
            // The negative amount drains COST_LEVELS. The check above keeps f_36078_ at 5 or more
            // before the drain.
            player.m_6749_(-COST_LEVELS);
        }

        // The new book goes to the player's inventory, not into the container's book slot.
        player.m_150109_().m_150079_(SkillBookItem.create(skillId));

        // 成功: 抽出音 + ローカライズ抽出完了メッセージ（スキル名をアクションバーに表示）
        ExtractSounds.playRandom(player);
        player.m_5661_(
                Component.m_237110_("message.myskills.extractor.success", skill.getName()),
                /* actionBar = */ true);
        // Called after all stack changes, so the client sees the shrunk slots.
        m_38946_();
    }

    /**
     * Only sends an action-bar message. Every caller must return right after it.
     */
    private static void fail(ServerPlayer player, String translationKey) {
        player.m_5661_(
                Component.m_237115_(translationKey),
                /* actionBar = */ true);
    }

    // ── Shift-click transfer ──────────────────────────────────────────────

    @Override
    public ItemStack m_7648_(Player player, int index) {
        ItemStack result = ItemStack.f_41583_;
        Slot slot = f_38839_.get(index);
        if (slot == null || !slot.m_6657_()) return result;

        ItemStack stack = slot.m_7993_();
        // The copy is taken before moving, because m_38903_ changes stack in place, as the empty
        // check below shows.
        result = stack.m_41777_();

        // Indices 0..1 are the container. The 36 player slots are added after them.
        if (index < CONTAINER_SLOTS) {
            // container → player inventory
            if (!m_38903_(stack, CONTAINER_SLOTS, f_38839_.size(), true))
                return ItemStack.f_41583_;
        } else {
            // player inventory → container slots (only matching items get through)
            if (!m_38903_(stack, SLOT_BOOK, CONTAINER_SLOTS, false))
                return ItemStack.f_41583_;
        }

        // Clear the slot if the stack was moved completely; otherwise only flag it changed.
        if (stack.m_41619_()) slot.m_269060_(ItemStack.f_41583_);
        else slot.m_6654_();

        return result;
    }

    @Override
    public boolean m_6875_(Player player) {
        // Validity is tied to the extractor block at the access position.
        return m_38889_(access, player, ModBlocks.SKILL_EXTRACTOR.get());
    }

    @Override
    public void m_6877_(Player player) {
        super.m_6877_(player);
        // Server side only, so the leftover book and diamonds are handled once.
        if (!player.m_9236_().m_5776_()) {
            m_150411_(player, container);
        }
    }
}
