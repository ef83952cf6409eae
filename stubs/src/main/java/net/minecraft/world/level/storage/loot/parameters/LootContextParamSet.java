// Stand-in for Minecraft's LootContextParamSet: the parameters a loot roll must have and those it may have.
package net.minecraft.world.level.storage.loot.parameters;

import java.util.HashSet;
import java.util.Set;

public record LootContextParamSet(String name, Set<LootContextParam<?>> required, Set<LootContextParam<?>> allowed) {
    public LootContextParamSet {
        // A required parameter is allowed too.
        allowed = new HashSet<>(allowed);
        allowed.addAll(required);
    }
}
