// Stand-in for Minecraft's FriendlyByteBuf: bytes written by the server, read back in order by the client.
package net.minecraft.network;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;

public class FriendlyByteBuf {
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private byte[] in;
    private int read;

    public FriendlyByteBuf writeBoolean(boolean value) {
        out.write(value ? 1 : 0);
        return this;
    }

    public boolean readBoolean() {
        return next() != 0;
    }

    public FriendlyByteBuf writeInt(int value) {
        for (int shift = 24; shift >= 0; shift -= 8) out.write(value >>> shift);
        return this;
    }

    public int readInt() {
        int value = 0;
        for (int i = 0; i < 4; i++) value = value << 8 | next() & 0xFF;
        return value;
    }

    /** writeUtf. */
    public FriendlyByteBuf m_130070_(String value) {
        byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
        // The length is a four-byte int here; Minecraft writes a VarInt and limits the length.
        writeInt(bytes.length);
        out.write(bytes, 0, bytes.length);
        return this;
    }

    /** readUtf. */
    public String m_130277_() {
        byte[] bytes = new byte[readInt()];
        for (int i = 0; i < bytes.length; i++) bytes[i] = next();
        return new String(bytes, StandardCharsets.UTF_8);
    }

    /** writeItem: the item's id and the count. */
    public FriendlyByteBuf m_130055_(ItemStack stack) {
        // Only the id text and the count go out; Minecraft also sends a presence flag and the
        // stack's NBT.
        return m_130070_(ForgeRegistries.ITEMS.m_7981_(stack.m_41720_()).toString()).writeInt(stack.getCount());
    }

    /** readItem. */
    public ItemStack m_130267_() {
        return new ItemStack(ForgeRegistries.ITEMS.get(new ResourceLocation(m_130277_())), readInt());
    }

    private byte next() {
        if (in == null) in = out.toByteArray();
        if (read >= in.length) throw new IndexOutOfBoundsException("Nothing left to read");
        return in[read++];
    }
}
