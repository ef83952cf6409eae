/*
 * Persists a map from string keys to owner UUIDs as saved data named DATA_NAME. get loads the
 * stored copy or creates an empty one. bind and unbind change the map and flag it through
 * m_77762_, and m_7176_ writes it back as a list of Key/Owner compounds.
 */
package cn.lanvovik.arcane_casket_1788516503.inventory;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.saveddata.SavedData;

public class HerderBindingsData extends SavedData {

    public static final String DATA_NAME = "arcane_casket_herder_bindings";

    private static final String KEY_ENTRIES = "Entries";
    private static final String KEY_KEY = "Key";
    private static final String KEY_OWNER = "Owner";

    private final Map<String, UUID> bindings = new HashMap<>();

    public static HerderBindingsData get(ServerLevel level) {
        // The instance is looked up by DATA_NAME through the storage reached from the level's
        // m_7654_; load is used for existing data and the no-argument constructor otherwise.
        return level.m_7654_().m_129783_().m_8895_().m_164861_(
                HerderBindingsData::load,
                HerderBindingsData::new,
                DATA_NAME);
    }

    public static HerderBindingsData load(CompoundTag tag) {
        HerderBindingsData data = new HerderBindingsData();
        Tag entries = tag.m_128423_(KEY_ENTRIES);
        if (entries instanceof ListTag list) {
            for (int i = 0; i < list.size(); i++) {
                CompoundTag entry = list.m_128728_(i);
                String key = entry.m_128461_(KEY_KEY);
                // Entries with an empty key, or that fail the m_128403_ check on Owner, are
                // dropped rather than loaded.
                if (!key.isEmpty() && entry.m_128403_(KEY_OWNER)) {
                    data.bindings.put(key, entry.m_128342_(KEY_OWNER));
                }
            }
        }
        return data;
    }

    @Override
    public CompoundTag m_7176_(CompoundTag tag) {
        ListTag list = new ListTag();
        // Written entries follow HashMap iteration order, which is not fixed.
        for (Map.Entry<String, UUID> e : bindings.entrySet()) {
            CompoundTag entry = new CompoundTag();
            entry.m_128359_(KEY_KEY, e.getKey());
            entry.m_128362_(KEY_OWNER, e.getValue());
            list.add(entry);
        }
        tag.m_128365_(KEY_ENTRIES, list);
        return tag;
    }

    public boolean isBoundByOther(String key, UUID self) {
        UUID owner = bindings.get(key);
        // False for an unbound key and for a key bound to self; true only when a different UUID
        // holds it.
        return owner != null && !owner.equals(self);
    }

    @Nullable
    public UUID getOwner(String key) {
        return bindings.get(key);
    }

    public void bind(String key, UUID owner) {
        // Overwrites any previous owner of the key.
        bindings.put(key, owner);
        this.m_77762_();
    }

    public void unbind(String key) {
        // m_77762_ runs only when an entry was actually removed.
        if (bindings.remove(key) != null) {
            this.m_77762_();
        }
    }
}
