/*
 * Declares each custom entity type of the "myskills" namespace as a deferred entry, and supplies
 * the default attribute sets for its creature types. Each field calls ENTITIES.register with a
 * registry path and a lambda. The lambda builds the type from a constructor reference, a
 * MobCategory and a chain of builder calls, so nothing is built until registration resolves the
 * entry. register attaches ENTITIES to a mod event bus. registerAttributes later fills an
 * EntityAttributeCreationEvent by reading the registered types back through get(). Every entry
 * passes m_20712_ the same string it registers under.
 */
package com.minoto.entity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * All members are static, so the first use of the class, such as the call to register, runs every
 * field initializer in source order and queues each type with ENTITIES before any method body
 * executes.
 */
public class ModEntities {

    public static final DeferredRegister<EntityType<?>> ENTITY_TYPES = DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, "myskills");

    // === メインのエンティティレジスター ===
    public static final DeferredRegister<EntityType<?>> ENTITIES = DeferredRegister.create(
            ForgeRegistries.ENTITY_TYPES, "myskills");

    // === 従来のゾンビ ===
    public static final RegistryObject<EntityType<BossZombieEntity>> BOSS_ZOMBIE = ENTITIES.register(
            "boss_zombie",
            () -> EntityType.Builder.<BossZombieEntity>m_20704_(BossZombieEntity::new, MobCategory.MONSTER)
                    .m_20699_(0.6f, 1.95f)
                    .m_20712_("boss_zombie"));

    // === 攻撃スキルエンティティ ===

    // 剣術スキル用
    public static final RegistryObject<EntityType<SwordWaveEntity>> SWORD_WAVE = ENTITIES.register(
            "sword_wave",
            () -> EntityType.Builder.<SwordWaveEntity>m_20704_(SwordWaveEntity::new, MobCategory.MISC)
                    .m_20699_(1.0f, 1.0f)
                    .m_20712_("sword_wave"));

    /**
     * The builder chain sits inside a lambda, so it only runs when the deferred register resolves
     * this entry, and any exception it throws appears then rather than at class load. Unlike
     * SWORD_WAVE, this entry also chains m_20702_ and m_20717_, here with 10 and 1.
     */
    public static final RegistryObject<EntityType<WaveSlashEntity>> WAVE_SLASH = ENTITIES.register(
            "wave_slash",
            () -> EntityType.Builder.<WaveSlashEntity>m_20704_(WaveSlashEntity::new, MobCategory.MISC)
                    .m_20699_(6.0f, 2.0f)
                    .m_20702_(10)
                    .m_20717_(1)
                    .m_20712_("wave_slash"));

    /**
     * Same chain shape as WAVE_SLASH, but it passes 8 to m_20702_ and an equal 1.5f pair to
     * m_20699_.
     */
    public static final RegistryObject<EntityType<BlackSlashEntity>> BLACK_SLASH = ENTITIES.register(
            "black_slash",
            () -> EntityType.Builder.<BlackSlashEntity>m_20704_(BlackSlashEntity::new, MobCategory.MISC)
                    .m_20699_(1.5f, 1.5f)
                    .m_20702_(8)
                    .m_20717_(1)
                    .m_20712_("black_slash"));

    // 氷の棘
    public static final RegistryObject<EntityType<IceThornEntity>> ICE_THORN = ENTITIES.register(
            "ice_thorn",
            () -> EntityType.Builder.<IceThornEntity>m_20704_(IceThornEntity::new, MobCategory.MISC)
                    .m_20699_(0.5f, 0.5f).m_20702_(10).m_20717_(1).m_20712_("ice_thorn"));

    // メソッドでENTITIESを登録
    public static void register(IEventBus eventBus) {
        // Entries declared below this method are queued here too, because static initializers
        // finish before any static method of the class can run. Where a field sits relative to
        // this method therefore does not matter.
        ENTITIES.register(eventBus);
    }

    /**
     * Declared after register, yet queued during class initialization like every other field here,
     * so ENTITIES already holds it when register runs.
     */
    public static final RegistryObject<EntityType<BlackBarrierEntity>> BLACK_BARRIER = ENTITIES.register(
            "black_barrier",
            () -> EntityType.Builder.<BlackBarrierEntity>m_20704_(BlackBarrierEntity::new, MobCategory.MISC)
                    .m_20699_(6.0f, 6.0f)
                    .m_20702_(10)
                    .m_20717_(1)
                    .m_20712_("black_barrier"));

    public static final RegistryObject<EntityType<EarthWallEntity>> EARTH_WALL = ENTITIES.register(
            "earth_wall",
            () -> EntityType.Builder.<EarthWallEntity>m_20704_(EarthWallEntity::new, MobCategory.MISC)
                    .m_20699_(5.0f, 3.0f)
                    .m_20702_(10)
                    .m_20717_(1)
                    .m_20712_("earth_wall"));

    /**
     * FISSURE's 8.0f is the largest first argument to m_20699_ in this class, paired with the
     * common 10 and 1 for the two later calls.
     */
    public static final RegistryObject<EntityType<FissureEntity>> FISSURE = ENTITIES.register(
            "fissure",
            () -> EntityType.Builder.<FissureEntity>m_20704_(FissureEntity::new, MobCategory.MISC)
                    .m_20699_(8.0f, 1.5f)
                    .m_20702_(10)
                    .m_20717_(1)
                    .m_20712_("fissure"));

    // 「メテオ」
    public static final RegistryObject<EntityType<MeteorEntity>> METEOR = ENTITIES.register(
            "meteor",
            () -> EntityType.Builder.<MeteorEntity>m_20704_(MeteorEntity::new, MobCategory.MISC)
                    .m_20699_(1.0f, 1.0f)
                    .m_20702_(12)
                    .m_20717_(1)
                    .m_20712_("meteor"));

    /**
     * TORNADO, INFERNO, RESONANCE_FIELD, OVERGROWTH and STORM_CLOUD pass identical builder
     * arguments (1.0f, 1.0f, 12, 1) and differ only in class and name. The damage box in
     * OvergrowthEntity and ResonanceFieldEntity is sized from the radius each instance holds in
     * synced data, not from these values.
     */
    public static final RegistryObject<EntityType<TornadoEntity>> TORNADO = ENTITIES.register(
            "tornado",
            () -> EntityType.Builder.<TornadoEntity>m_20704_(TornadoEntity::new, MobCategory.MISC)
                    .m_20699_(1.0f, 1.0f).m_20702_(12).m_20717_(1).m_20712_("tornado"));
    public static final RegistryObject<EntityType<InfernoEntity>> INFERNO = ENTITIES.register(
            "inferno",
            () -> EntityType.Builder.<InfernoEntity>m_20704_(InfernoEntity::new, MobCategory.MISC)
                    .m_20699_(1.0f, 1.0f).m_20702_(12).m_20717_(1).m_20712_("inferno"));
    // 音
    public static final RegistryObject<EntityType<ResonanceFieldEntity>> RESONANCE_FIELD = ENTITIES.register(
            "resonance_field",
            () -> EntityType.Builder.<ResonanceFieldEntity>m_20704_(ResonanceFieldEntity::new, MobCategory.MISC)
                    .m_20699_(1.0f, 1.0f).m_20702_(12).m_20717_(1).m_20712_("resonance_field"));
    // 自然
    public static final RegistryObject<EntityType<OvergrowthEntity>> OVERGROWTH = ENTITIES.register(
            "overgrowth",
            () -> EntityType.Builder.<OvergrowthEntity>m_20704_(OvergrowthEntity::new, MobCategory.MISC)
                    .m_20699_(1.0f, 1.0f).m_20702_(12).m_20717_(1).m_20712_("overgrowth"));
    public static final RegistryObject<EntityType<StormCloudEntity>> STORM_CLOUD = ENTITIES.register(
            "storm_cloud",
            () -> EntityType.Builder.<StormCloudEntity>m_20704_(StormCloudEntity::new, MobCategory.MISC)
                    .m_20699_(1.0f, 1.0f).m_20702_(12).m_20717_(1).m_20712_("storm_cloud"));

    // === スキルベースのゾンビ ===
    public static final RegistryObject<EntityType<SkillZombieEntity>> SKILL_ZOMBIE = ENTITIES.register(
            "skill_zombie",
            () -> EntityType.Builder.<SkillZombieEntity>m_20704_(SkillZombieEntity::new, MobCategory.MONSTER)
                    .m_20699_(0.6f, 1.95f)
                    .m_20712_("skill_zombie"));

    // 属性ベースのゾンビ
    public static final RegistryObject<EntityType<FireZombieEntity>> FIRE_ZOMBIE = ENTITIES.register(
            "fire_zombie",
            () -> EntityType.Builder.<FireZombieEntity>m_20704_(FireZombieEntity::new, MobCategory.MONSTER)
                    .m_20699_(0.6f, 1.95f).m_20712_("fire_zombie"));

    /**
     * Each elemental zombie repeats SKILL_ZOMBIE's MONSTER category and its 0.6f, 1.95f pair. A
     * creature type added here only receives default attributes through a matching event.put in
     * registerAttributes.
     */
    public static final RegistryObject<EntityType<IceZombieEntity>> ICE_ZOMBIE = ENTITIES.register(
            "ice_zombie",
            () -> EntityType.Builder.<IceZombieEntity>m_20704_(IceZombieEntity::new, MobCategory.MONSTER)
                    .m_20699_(0.6f, 1.95f).m_20712_("ice_zombie"));

    public static final RegistryObject<EntityType<LightningZombieEntity>> LIGHTNING_ZOMBIE = ENTITIES.register(
            "lightning_zombie",
            () -> EntityType.Builder.<LightningZombieEntity>m_20704_(LightningZombieEntity::new, MobCategory.MONSTER)
                    .m_20699_(0.6f, 1.95f).m_20712_("lightning_zombie"));

    public static final RegistryObject<EntityType<EarthZombieEntity>> EARTH_ZOMBIE = ENTITIES.register(
            "earth_zombie",
            () -> EntityType.Builder.<EarthZombieEntity>m_20704_(EarthZombieEntity::new, MobCategory.MONSTER)
                    .m_20699_(0.6f, 1.95f).m_20712_("earth_zombie"));

    public static final RegistryObject<EntityType<WindZombieEntity>> WIND_ZOMBIE = ENTITIES.register(
            "wind_zombie",
            () -> EntityType.Builder.<WindZombieEntity>m_20704_(WindZombieEntity::new, MobCategory.MONSTER)
                    .m_20699_(0.6f, 1.95f).m_20712_("wind_zombie"));

    /**
     * SOUND_ZOMBIE is the last of the six elemental zombies, and all six have a matching put in
     * registerAttributes.
     */
    public static final RegistryObject<EntityType<SoundZombieEntity>> SOUND_ZOMBIE = ENTITIES.register(
            "sound_zombie",
            () -> EntityType.Builder.<SoundZombieEntity>m_20704_(SoundZombieEntity::new, MobCategory.MONSTER)
                    .m_20699_(0.6f, 1.95f).m_20712_("sound_zombie"));

    // === クリーパー ===
    public static final RegistryObject<EntityType<SkillCreeperEntity>> SKILL_CREEPER = ENTITIES.register(
            "skill_creeper",
            () -> EntityType.Builder.<SkillCreeperEntity>m_20704_(SkillCreeperEntity::new, MobCategory.MONSTER)
                    .m_20699_(0.6f, 1.7f)
                    .m_20712_("skill_creeper"));

    // === スケルトン ===
    public static final RegistryObject<EntityType<SkillSkeletonEntity>> SKILL_SKELETON = ENTITIES.register(
            "skill_skeleton",
            () -> EntityType.Builder.<SkillSkeletonEntity>m_20704_(SkillSkeletonEntity::new, MobCategory.MONSTER)
                    .m_20699_(0.6f, 1.99f)
                    .m_20712_("skill_skeleton"));

    // 属性登録
    public static void registerAttributes(
            EntityAttributeCreationEvent event) {
        // get() on a RegistryObject needs the deferred registration to have run already, so this
        // method relies on receiving the attribute event after registration. There are ten put
        // calls, one for each MONSTER-category type; MISC types get none.
        event.put(SKILL_CREEPER.get(), Creeper.m_32318_().m_22265_());
        // BOSS_ZOMBIE, SKILL_ZOMBIE and the six elemental zombies all take their attributes from
        // the same call chain, Zombie.m_34328_ passed through m_22265_.
        event.put(BOSS_ZOMBIE.get(), Zombie.m_34328_().m_22265_());
        event.put(SKILL_ZOMBIE.get(), Zombie.m_34328_().m_22265_());
        // 属性ベースのゾンビも登録
        event.put(FIRE_ZOMBIE.get(), Zombie.m_34328_().m_22265_());
        // Zombie.m_34328_ is called afresh for each put instead of sharing one value. To change
        // one elemental zombie's source, replace only its own line.
        event.put(ICE_ZOMBIE.get(), Zombie.m_34328_().m_22265_());
        event.put(LIGHTNING_ZOMBIE.get(), Zombie.m_34328_().m_22265_());
        event.put(EARTH_ZOMBIE.get(), Zombie.m_34328_().m_22265_());
        event.put(WIND_ZOMBIE.get(), Zombie.m_34328_().m_22265_());
        event.put(SOUND_ZOMBIE.get(), Zombie.m_34328_().m_22265_());
        // SKILL_SKELETON alone reads its attribute builder from a static on its own class, so its
        // base values are defined there rather than in this method.
        event.put(SKILL_SKELETON.get(), SkillSkeletonEntity.m_32166_().m_22265_());
    }

    // 剣牢の剣
    public static final RegistryObject<EntityType<SwordPrisonSwordEntity>> SWORD_PRISON_SWORD = ENTITIES.register(
            "sword_prison_sword",
            () -> EntityType.Builder.<SwordPrisonSwordEntity>m_20704_(SwordPrisonSwordEntity::new, MobCategory.MISC)
                    .m_20699_(0.5f, 0.5f).m_20702_(10).m_20717_(1).m_20712_("sword_prison_sword"));

    // 裁きの斬撃ビーム
    public static final RegistryObject<EntityType<JudgmentSlashBeamEntity>> JUDGMENT_SLASH_BEAM = ENTITIES.register(
            "judgment_slash_beam",
            () -> EntityType.Builder.<JudgmentSlashBeamEntity>m_20704_(JudgmentSlashBeamEntity::new, MobCategory.MISC)
                    .m_20699_(1.0f, 1.0f).m_20702_(10).m_20717_(1).m_20712_("judgment_slash_beam"));

    // 氷の波動クリスタル
    public static final RegistryObject<EntityType<IceWaveCrystalEntity>> ICE_WAVE_CRYSTAL = ENTITIES.register(
            "ice_wave_crystal",
            () -> EntityType.Builder.<IceWaveCrystalEntity>m_20704_(IceWaveCrystalEntity::new, MobCategory.MISC)
                    .m_20699_(1.5f, 3.0f).m_20712_("ice_wave_crystal"));
}
