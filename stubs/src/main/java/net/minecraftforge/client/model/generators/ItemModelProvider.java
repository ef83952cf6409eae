// Stand-in for Forge's ItemModelProvider: writes item model JSON files, checking that their textures exist.
package net.minecraftforge.client.model.generators;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.data.DataProvider;
import net.minecraft.data.PackOutput;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraftforge.common.data.ExistingFileHelper;
import net.minecraftforge.registries.ForgeRegistries;

public abstract class ItemModelProvider implements DataProvider {
    private final PackOutput output;
    private final String modid;
    private final ExistingFileHelper existingFileHelper;
    private final Map<String, JsonObject> models = new LinkedHashMap<>();

    protected ItemModelProvider(PackOutput output, String modid, ExistingFileHelper existingFileHelper) {
        this.output = output;
        this.modid = modid;
        this.existingFileHelper = existingFileHelper;
    }

    protected abstract void registerModels();

    /** A flat model, parent item/generated, whose layer0 is the item's own texture. */
    public JsonObject basicItem(Item item) {
        ResourceLocation id = ForgeRegistries.ITEMS.m_7981_(item);
        ResourceLocation texture = new ResourceLocation(id.m_135827_(), "item/" + id.m_135815_());
        if (!existingFileHelper.exists(texture, "textures", ".png"))
            throw new IllegalArgumentException("Texture " + texture + " does not exist in any known resource pack");
        JsonObject model = new JsonObject();
        model.addProperty("parent", "minecraft:item/generated");
        JsonObject textures = new JsonObject();
        textures.addProperty("layer0", texture.toString());
        model.add("textures", textures);
        // Keyed by path alone and written under modid's folder, so same-path items of two
        // namespaces overwrite each other; Forge keys models by full id and writes each under its
        // own namespace.
        models.put(id.m_135815_(), model);
        return model;
    }

    @Override
    public void run() throws IOException {
        models.clear();
        registerModels();
        for (Map.Entry<String, JsonObject> e : models.entrySet()) {
            Path file = output.getOutputFolder().resolve("assets/" + modid + "/models/item/" + e.getKey() + ".json");
            Files.createDirectories(file.getParent());
            Files.writeString(file, new GsonBuilder().setPrettyPrinting().create().toJson(e.getValue()) + "\n", StandardCharsets.UTF_8);
        }
    }

    @Override
    public String getName() { return "Item Models: " + modid; }
}
