// Stand-in for Minecraft's LootContextParamSets.
package net.minecraft.world.level.storage.loot.parameters;

import java.util.Set;

public final class LootContextParamSets {
    public static final LootContextParamSet f_81410_ = new LootContextParamSet("empty", Set.of(), Set.of());
    /**
     * Requires none and allows four; Minecraft's generic set requires every context parameter.
     */
    public static final LootContextParamSet f_81420_ = new LootContextParamSet("generic", Set.of(),
            Set.of(LootContextParams.f_81456_, LootContextParams.f_81457_, LootContextParams.f_81458_, LootContextParams.f_81460_));

    private LootContextParamSets() {}
}
