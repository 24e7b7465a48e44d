/*
 * Holds a player's skill state: the owned skill IDs with a point balance, plus a separate borrowed
 * set. Unlocking checks points, the SkillRegistry entry and the parent rule in canUnlock before
 * spending anything; forced unlocks skip points and parents. Owned skills and points round-trip
 * through NBT and copyFrom. The borrowed set is only replaced wholesale by sync, and it counts
 * only in hasSkill.
 */
package com.minoto.capability;

import com.minoto.config.SkillTuning;
import com.minoto.skill.Skill;
import com.minoto.skill.SkillRegistry;

import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import net.minecraft.nbt.CompoundTag;

public class SkillCapability {

    private final Set<String> unlockedSkills = new HashSet<>();
    /**
     * A fresh capability starts with 10 points; loadNBT, setUnlockedSkills and copyFrom overwrite
     * this value.
     */
    private int skillPoints = 10;

    /**
     * 借用スキル（所有とは別扱い）。
     * 発動可否の判定には使われるが、所有スキルのリストには含まれず、NBTにも保存されない。
     */
    private final Set<String> borrowedSkills = new HashSet<>();

    /**
     * このキャラクターが該当スキルを発動できるかを判定する。
     * 所有スキル OR 借用スキル のいずれかにあれば true。
     */
    public boolean hasSkill(String skillId) {
        return unlockedSkills.contains(skillId) || borrowedSkills.contains(skillId);
    }

    // ======== スキルのアンロック ========

    /**
     * 指定の ID のスキルをコスト1でアンロックする。
     * @return 成功したら true
     */
    public boolean unlockSkill(String skillId) {
        // Uses a flat cost of 1, ignoring both the skill's own cost and SkillTuning.
        return unlockSkill(skillId, 1);
    }

    /**
     * Skill オブジェクトからの呼び出し。コストは SkillTuning の値を反映する。
     */
    public boolean unlockSkill(com.minoto.skill.Skill skill) {
        // SkillTuning.cost receives the skill's default cost, so the amount charged can differ
        // from getCost.
        int effectiveCost = com.minoto.config.SkillTuning.cost(skill.getId(), skill.getCost());
        return unlockSkill(skill.getId(), effectiveCost);
    }

    private boolean unlockSkill(String skillId, int cost) {
        // Every check runs before any change, so a failure leaves both the set and the points
        // untouched. Example: with 3 points, cost 2 and the parent owned, the skill is added and 1
        // point remains; with 1 point the method returns false at once.
        if (skillPoints < cost) return false;
        com.minoto.skill.Skill skill = com.minoto.skill.SkillRegistry.SKILL_MAP.get(skillId);
        if (skill == null) return false;
        if (!canUnlock(skill)) return false;
        unlockedSkills.add(skillId);
        skillPoints -= cost;
        return true;
    }

    /**
     * ポイント消費・依存チェック無しでアンロックする。
     * 既に開放済みなら false（多重付与防止）。
     */
    public boolean forceUnlockSkill(String skillId) {
        if (!com.minoto.skill.SkillRegistry.SKILL_MAP.containsKey(skillId)) return false;
        // Set.add returns false for a skill already owned, so a repeated grant reports failure and
        // changes nothing.
        return unlockedSkills.add(skillId);
    }

    // ======== スキルの保有判定（キー割り当て用） ========

    /**
     * 借用ではなく所有しているかどうか。
     */
    public boolean ownsSkill(String skillId) {
        return unlockedSkills.contains(skillId);
    }

    // ======== 借用スキル ========

    /**
     * 借用スキル集合を取得（同期用）。返されるのは変更不可のビュー。
     */
    public Set<String> getBorrowedSkills() {
        return Collections.unmodifiableSet(borrowedSkills);
    }

    /**
     * 借用スキル集合を一括設定（同期受信時用）。既存集合を全置換する。
     * @return 内容が変わったら true
     */
    public boolean setBorrowedSkills(Collection<String> c) {
        // Equal size plus containsAll means the contents already match, so the set is kept and
        // false is returned.
        if (borrowedSkills.size() == c.size() && borrowedSkills.containsAll(c)) return false;
        borrowedSkills.clear();
        borrowedSkills.addAll(c);
        return true;
    }

    public int getSkillPoints() {
        return skillPoints;
    }

    public Set<String> getUnlockedSkills() {
        return Collections.unmodifiableSet(unlockedSkills);
    }

    /**
     * 同期受信時などに使う。
     * 既存集合を全置換し、ポイントも同時更新する。
     */
    public void setUnlockedSkills(Collection<String> skillIds, int points) {
        // There is no change check here: the owned set and the points are always replaced
        // together.
        unlockedSkills.clear();
        unlockedSkills.addAll(skillIds);
        skillPoints = points;
    }

    // ======== NBT シリアライズ ========

    public CompoundTag saveNBT() {
        CompoundTag tag = new CompoundTag();
        // Skills are written as skill_0 through skill_{n-1} in set iteration order, with
        // skill_count = n. For example, {a, b} gives skill_0, skill_1 and skill_count 2. Borrowed
        // skills are not written.
        int i = 0;
        for (String skill : unlockedSkills) {
            tag.m_128359_("skill_" + i, skill);
            i++;
        }
        tag.m_128405_("skill_count", i);
        tag.m_128405_("points", skillPoints);
        return tag;
    }

    public void loadNBT(CompoundTag tag) {
        unlockedSkills.clear();
        // skill_count bounds the loop, so exactly the keys that saveNBT wrote are read back, and
        // points replace the current balance.
        int count = tag.m_128451_("skill_count");
        for (int j = 0; j < count; j++) {
            unlockedSkills.add(tag.m_128461_("skill_" + j));
        }
        skillPoints = tag.m_128451_("points");
    }

    // リスポーン時のコピー用
    public void copyFrom(SkillCapability other) {
        // The borrowed set is not copied.
        this.unlockedSkills.clear();
        this.unlockedSkills.addAll(other.unlockedSkills);
        this.skillPoints = other.skillPoints;
    }

    // ======== スキルアンロック判定ロジック ========

    public boolean canUnlock(com.minoto.skill.Skill skill) {
        // 既にアンロック済みなら再取得不可
        if (ownsSkill(skill.getId())) return false;

        // omni_slash は常に取得可能
        if (skill.getId().equals("omni_slash")) return true;

        // parent が null（ルートスキル）なら取得可能
        if (skill.getParent() == null) return true;

        // parent スキルを所有していれば取得可能
        return ownsSkill(skill.getParent());
    }

    // ======== ポイント操作 ========

    public void addPoints(int amount) {
        // The amount is added as given, with no bound, so a negative amount lowers the balance.
        skillPoints += amount;
    }

    public boolean spendPoints(int amount) {
        // All or nothing: with 5 points, spending 6 returns false and leaves 5, while spending 5
        // leaves 0.
        if (skillPoints >= amount) {
            skillPoints -= amount;
            return true;
        }
        return false;
    }
}
