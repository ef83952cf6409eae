/*
 * Defines the mod's common config keys in one static block through a shared builder, then builds
 * SPEC from them; ArcaneCasketMod registers SPEC as the COMMON config. Each key has an English and
 * a Chinese description and a default. Most also have an inclusive range, while the two
 * entity-name lists have a per-element check instead. Static getters read the values the spec
 * currently holds, and the two list setters write a new list and save it to the config file.
 */
package cn.lanvovik.arcane_casket_1788516503.config;

import java.util.List;

import net.minecraftforge.common.ForgeConfigSpec;

/**
 * Centralized common configuration for the Arcane Casket mod.
 */
public final class ModConfig {

    /**
     * All the defines below must run on this builder before build() is called; a key defined after
     * that would not be part of SPEC.
     */
    public static final ForgeConfigSpec.Builder BUILDER = new ForgeConfigSpec.Builder();

    /**
     * Each holder is assigned exactly once in the static block below and then read by the getters.
     * The holder itself never changes, only the value it returns.
     */
    public static final ForgeConfigSpec.DoubleValue DAMAGE_CONVERSION_RATIO;
    public static final ForgeConfigSpec.DoubleValue ARMOR_CONVERSION_RATIO;
    public static final ForgeConfigSpec.DoubleValue TOUGHNESS_CONVERSION_RATIO;
    public static final ForgeConfigSpec.DoubleValue KILLER_DAMAGE_RATIO;
    public static final ForgeConfigSpec.DoubleValue KILLER_AURA_DAMAGE_RATIO;
    public static final ForgeConfigSpec.DoubleValue KILLER_AURA_RADIUS;
    public static final ForgeConfigSpec.IntValue KILLER_AURA_INTERVAL;
    public static final ForgeConfigSpec.ConfigValue<List<? extends String>> KILLER_WHITELIST;
    public static final ForgeConfigSpec.ConfigValue<List<? extends String>> KILLER_BLACKLIST;

    // Clearsky Arcane Casket (净域魔盒)
    public static final ForgeConfigSpec.DoubleValue CLEARSKY_ARMOR_RATIO;
    public static final ForgeConfigSpec.DoubleValue CLEARSKY_TOUGHNESS_RATIO;
    public static final ForgeConfigSpec.DoubleValue CLEARSKY_PROJECTILE_RADIUS;
    public static final ForgeConfigSpec.IntValue CLEARSKY_PROJECTILE_INTERVAL;

    // Herder Arcane Casket (牧兽魔盒)
    public static final ForgeConfigSpec.DoubleValue HERDER_SPAWN_EGG_CHANCE;
    public static final ForgeConfigSpec.IntValue HERDER_OUTPUT_INTERVAL;
    public static final ForgeConfigSpec.IntValue HERDER_MAX_BINDINGS;

    public static final ForgeConfigSpec SPEC;

    static {
        // Sword casket ratio: default 0.1 within [0.0, 9.0]. Forge checks the loaded value against
        // this range when the file is read and corrects a value that falls outside it.
        DAMAGE_CONVERSION_RATIO = BUILDER
                .comment("Damage to attack-damage bonus conversion ratio.",
                         "剑之魔盒：容器内武器攻击力总和的加成倍数。默认 0.1（10%），有效范围 [0.0, 9.0]。")
                .defineInRange("damageConversionRatio", 0.1, 0.0, 9.0);

        ARMOR_CONVERSION_RATIO = BUILDER
                .comment("Armor to armor bonus conversion ratio.",
                         "甲之魔盒：容器内总护甲值的加成倍数。默认 0.1（10%），有效范围 [0.0, 9.0]。")
                .defineInRange("armorConversionRatio", 0.1, 0.0, 9.0);

        TOUGHNESS_CONVERSION_RATIO = BUILDER
                .comment("Toughness to armor toughness bonus conversion ratio.",
                         "甲之魔盒：容器内总盔甲韧性值的加成倍数。默认 0.1（10%），有效范围 [0.0, 9.0]。")
                .defineInRange("toughnessConversionRatio", 0.1, 0.0, 9.0);

        KILLER_DAMAGE_RATIO = BUILDER
                .comment("Damage ratio for the Killer Arcane Casket attack-damage bonus.",
                         "斩绝魔盒：容器内近战武器攻击力总和的加成倍数。默认 0.2（20%），有效范围 [0.0, 9.0]。")
                .defineInRange("killerDamageRatio", 0.2, 0.0, 9.0);

        KILLER_AURA_DAMAGE_RATIO = BUILDER
                .comment("Ratio of the killer aura damage to the wearer's current melee damage.",
                         "斩绝魔盒光环每次命中造成的伤害占佩戴者当前近战伤害的比例。默认 0.5（50%），有效范围 [0.0, 9.0]。")
                .defineInRange("killerAuraDamageRatio", 0.5, 0.0, 9.0);

        KILLER_AURA_RADIUS = BUILDER
                .comment("Radius (in blocks) around the wearer in which the killer aura detects targets.",
                         "斩绝魔盒光环检测半径（格）。默认 7.0，有效范围 [1.0, 32.0]。")
                .defineInRange("killerAuraRadius", 7.0, 1.0, 32.0);

        // The aura interval counts ticks. At 20 ticks per second, the default of 20 means one
        // check per second, and the lower bound of 1 keeps the interval from being zero.
        KILLER_AURA_INTERVAL = BUILDER
                .comment("Interval in ticks between killer aura detection ticks.",
                         "斩绝魔盒光环每多少 tick 检测一次。默认 20，有效范围 [1, 100]。")
                .defineInRange("killerAuraInterval", 20, 1, 100);

        // Both lists start empty. The validator accepts only String elements, so a non-string
        // entry fails the check when the file is loaded.
        KILLER_WHITELIST = BUILDER
                .comment("Entity registry names that the killer aura always affects.",
                         "斩绝魔盒白名单：强制生效的生物注册名列表（即使不满足其它判定也命中）。默认为空，可手持斩绝魔盒左键攻击生物来加入。")
                .defineList("killerWhitelist", List.of(), e -> e instanceof String);

        KILLER_BLACKLIST = BUILDER
                .comment("Entity registry names that the killer aura never affects.",
                         "斩绝魔盒黑名单：强制不生效的生物注册名列表（跳过、永不命中）。默认为空，可手持斩绝魔盒对生物按住 Shift 并右键来增删。")
                .defineList("killerBlacklist", List.of(), e -> e instanceof String);

        // The two Clearsky ratios are capped at 1.0, unlike the 9.0 caps on the sword, armor and
        // killer ratios.
        CLEARSKY_ARMOR_RATIO = BUILDER
                .comment("Armor bonus ratio for the Clearsky Arcane Casket.",
                         "净域魔盒：容器内总护甲的加成比例。默认 0.2（20%），有效范围 [0.0, 1.0]。")
                .defineInRange("clearskyArmorRatio", 0.2, 0.0, 1.0);

        CLEARSKY_TOUGHNESS_RATIO = BUILDER
                .comment("Toughness bonus ratio for the Clearsky Arcane Casket.",
                         "净域魔盒：容器内总盔甲韧性的加成比例。默认 0.2（20%），有效范围 [0.0, 1.0]。")
                .defineInRange("clearskyToughnessRatio", 0.2, 0.0, 1.0);

        CLEARSKY_PROJECTILE_RADIUS = BUILDER
                .comment("Radius (in blocks) of the Clearsky projectile-suppression aura.",
                         "净域魔盒弹射物消除光环检测半径（格）。默认 3.0，有效范围 [1.0, 16.0]。")
                .defineInRange("clearskyProjectileRadius", 3.0, 1.0, 16.0);

        CLEARSKY_PROJECTILE_INTERVAL = BUILDER
                .comment("Interval in ticks between Clearsky projectile-suppression checks.",
                         "净域魔盒弹射物消除光环每多少 tick 检测一次。默认 1，有效范围 [1, 20]。")
                .defineInRange("clearskyProjectileInterval", 1, 1, 20);

        HERDER_SPAWN_EGG_CHANCE = BUILDER
                .comment("Chance for a mob killed by a Herder Arcane Casket wearer to drop its spawn egg.",
                         "牧兽魔盒：佩戴者击杀生物时掉落其对应刷怪蛋的概率。默认 0.05（5%），有效范围 [0.0, 1.0]。")
                .defineInRange("herderSpawnEggChance", 0.05, 0.0, 1.0);

        // The default of 400 ticks is 20 seconds at 20 ticks per second; the maximum of 7200 is
        // six minutes.
        HERDER_OUTPUT_INTERVAL = BUILDER
                .comment("Interval in ticks between Herder Arcane Casket loot-output cycles.",
                         "牧兽魔盒：战利品自动产出间隔（tick）。默认 400（20 秒），有效范围 [1, 7200]。")
                .defineInRange("herderOutputInterval", 400, 1, 7200);

        // Caps how many containers one herder casket may bind, within a range of 1 to 8.
        HERDER_MAX_BINDINGS = BUILDER
                .comment("Maximum number of containers a single Herder Arcane Casket can bind.",
                         "牧兽魔盒：每个牧兽魔盒可绑定的容器数量上限。默认 1，有效范围 [1, 8]。")
                .defineInRange("herderMaxBindings", 1, 1, 8);

        // Built last, after every define above, so that SPEC holds all the keys. The static block
        // runs once, when the class is first used; the ArcaneCasketMod constructor triggers this
        // by reading SPEC.
        SPEC = BUILDER.build();
    }

    /**
     * The class has only static members, and the private constructor keeps it from being
     * instantiated.
     */
    private ModConfig() {}

    /**
     * Each getter calls get() on its holder at call time, so callers see the value most recently
     * loaded or set, not one taken at startup.
     */
    public static double getDamageConversionRatio() { return DAMAGE_CONVERSION_RATIO.get(); }
    public static double getArmorConversionRatio() { return ARMOR_CONVERSION_RATIO.get(); }
    public static double getToughnessConversionRatio() { return TOUGHNESS_CONVERSION_RATIO.get(); }
    public static double getKillerDamageRatio() { return KILLER_DAMAGE_RATIO.get(); }
    public static double getKillerAuraDamageRatio() { return KILLER_AURA_DAMAGE_RATIO.get(); }
    public static double getKillerAuraRadius() { return KILLER_AURA_RADIUS.get(); }
    public static int getKillerAuraInterval() { return KILLER_AURA_INTERVAL.get(); }
    /**
     * Each element passes through String.valueOf, and Stream.toList returns an unmodifiable list.
     * Callers must therefore copy the list before adding or removing names, then pass the result
     * to the matching setter.
     */
    public static List<String> getKillerWhitelist() {
        return KILLER_WHITELIST.get().stream().map(String::valueOf).toList();
    }
    public static List<String> getKillerBlacklist() {
        return KILLER_BLACKLIST.get().stream().map(String::valueOf).toList();
    }

    /** Overwrite the blacklist and persist to disk. */
    public static void setKillerBlacklist(List<String> list) {
        // set replaces the in-memory value first so that save writes the new list to the config
        // file. Without save, the file would not hold the change.
        KILLER_BLACKLIST.set(list);
        KILLER_BLACKLIST.save();
    }

    /** Overwrite the whitelist and persist to disk. */
    public static void setKillerWhitelist(List<String> list) {
        // Same order as the blacklist setter: set first, then save.
        KILLER_WHITELIST.set(list);
        KILLER_WHITELIST.save();
    }

    public static double getClearskyArmorRatio() { return CLEARSKY_ARMOR_RATIO.get(); }
    public static double getClearskyToughnessRatio() { return CLEARSKY_TOUGHNESS_RATIO.get(); }
    public static double getClearskyProjectileRadius() { return CLEARSKY_PROJECTILE_RADIUS.get(); }
    public static int getClearskyProjectileInterval() { return CLEARSKY_PROJECTILE_INTERVAL.get(); }
    public static double getHerderSpawnEggChance() { return HERDER_SPAWN_EGG_CHANCE.get(); }
    public static int getHerderOutputInterval() { return HERDER_OUTPUT_INTERVAL.get(); }
    public static int getHerderMaxBindings() { return HERDER_MAX_BINDINGS.get(); }
}
