// Stand-in for Minecraft's BlockPos.
package net.minecraft.core;

public class BlockPos extends Vec3i {
    public BlockPos(int x, int y, int z) {
        super(x, y, z);
    }

    /** immutable: this stand-in's positions never change. */
    public BlockPos m_7949_() { return this; }
}
