package com.minoto.client.keybind;

/**
 * スキルキーバインドの静的定義
 * unlockSkillId: 対応するスキルの ID (所持チェックに使用)
 */
public record SkillKeyBinding(
    String id,
    String displayName,
    String contextLabel,
    SkillContext context,
    String unlockSkillId
) {}
