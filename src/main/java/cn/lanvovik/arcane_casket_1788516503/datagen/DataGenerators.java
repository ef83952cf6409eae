package cn.lanvovik.arcane_casket_1788516503.datagen;

import net.minecraft.data.DataGenerator;
import net.minecraftforge.data.event.GatherDataEvent;

/**
 * Adds the mod's data providers to the generator when data generation runs.
 */
public final class DataGenerators {

    private DataGenerators() {}

    /**
     * Runs during data generation only. A provider that points at a missing texture fails the
     * whole run, as the texture test in RecipesAndDataTest expects.
     */
    public static void gatherData(GatherDataEvent event) {
        DataGenerator generator = event.getGenerator();
        // Item models are client resources, so they are only generated when client data is asked for.
        generator.addProvider(event.includeClient(),
                new ModItemModelProvider(generator.getPackOutput(), event.getExistingFileHelper()));
    }
}
