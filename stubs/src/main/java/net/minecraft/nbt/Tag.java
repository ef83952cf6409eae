// Stand-in for Minecraft's NBT Tag: the type ids of the tags the stand-in keeps.
package net.minecraft.nbt;

public interface Tag {
    int TAG_BYTE = 1;
    int TAG_INT = 3;
    int TAG_LONG = 4;
    int TAG_DOUBLE = 6;
    int TAG_STRING = 8;
    int TAG_LIST = 9;
    int TAG_COMPOUND = 10;
    int TAG_INT_ARRAY = 11;
    int TAG_ANY_NUMERIC = 99;

    Tag m_6426_();

    static int idOf(Object value) {
        // Any non-list tag gets the compound id, unlike Minecraft's per-type ids.
        if (value instanceof Tag t) return t instanceof ListTag ? TAG_LIST : TAG_COMPOUND;
        if (value instanceof Byte) return TAG_BYTE;
        if (value instanceof Integer) return TAG_INT;
        if (value instanceof Long) return TAG_LONG;
        if (value instanceof Double) return TAG_DOUBLE;
        if (value instanceof int[]) return TAG_INT_ARRAY;
        return TAG_STRING;
    }
}
