// Stand-in for Minecraft's RecipeManager: the loaded crafting recipes, matched against a grid.
package net.minecraft.world.item.crafting;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.minecraft.world.inventory.CraftingContainer;
import net.minecraft.world.level.Level;

public final class RecipeManager {
    public static final List<Recipe<CraftingContainer>> RECIPES = new ArrayList<>();

    private RecipeManager() {}

    public static Optional<Recipe<CraftingContainer>> getRecipeFor(CraftingContainer grid, Level level) {
        return RECIPES.stream().filter(r -> r.m_5818_(grid, level)).findFirst();
    }
}
