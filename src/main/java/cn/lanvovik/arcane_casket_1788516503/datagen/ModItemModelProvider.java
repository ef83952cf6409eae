/*
 * Supplies item models during data generation under the arcane_casket_1788516503 namespace,
 * emitting a basic generated item model for each of the five casket items named in registerModels.
 */
package cn.lanvovik.arcane_casket_1788516503.datagen;

import cn.lanvovik.arcane_casket_1788516503.registry.ModItems;

import net.minecraft.data.PackOutput;
import net.minecraftforge.client.model.generators.ItemModelProvider;
import net.minecraftforge.common.data.ExistingFileHelper;

public class ModItemModelProvider extends ItemModelProvider {

    public ModItemModelProvider(PackOutput output, ExistingFileHelper fileHelper) {
        super(output, "arcane_casket_1788516503", fileHelper);
    }

    @Override
    protected void registerModels() {
        // basicItem builds each model from the item's registry name, with a texture of the same
        // name under item/.
        basicItem(ModItems.SWORD_ARCANE_CASKET.get());
        basicItem(ModItems.ARMOR_ARCANE_CASKET.get());
        basicItem(ModItems.KILLER_ARCANE_CASKET.get());
        basicItem(ModItems.CLEARSKY_ARCANE_CASKET.get());
        basicItem(ModItems.HERDER_ARCANE_CASKET.get());
    }
}
