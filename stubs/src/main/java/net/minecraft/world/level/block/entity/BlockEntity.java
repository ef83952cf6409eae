// Stand-in for Minecraft's BlockEntity, with Forge's capability lookup (none by default).
package net.minecraft.world.level.block.entity;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.util.LazyOptional;

public class BlockEntity {
    private final BlockPos pos;
    private boolean changed;

    public BlockEntity(BlockPos pos) {
        this.pos = pos;
    }

    public BlockPos getBlockPos() { return pos; }

    /** setChanged: marks it to be saved with its chunk. */
    public void m_6596_() { changed = true; }

    public boolean isChanged() { return changed; }

    public <T> LazyOptional<T> getCapability(Capability<T> cap, @Nullable Direction side) { return LazyOptional.empty(); }
}
