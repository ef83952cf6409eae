// Stand-in for Forge's ExistingFileHelper: whether a resource exists in the packs (the class path).
package net.minecraftforge.common.data;

import net.minecraft.resources.ResourceLocation;

public class ExistingFileHelper {
    /** Whether assets/<namespace>/<prefix>/<path><suffix> is there. */
    public boolean exists(ResourceLocation loc, String prefix, String suffix) {
        String path = "assets/" + loc.m_135827_() + "/" + prefix + "/" + loc.m_135815_() + suffix;
        return ExistingFileHelper.class.getClassLoader().getResource(path) != null;
    }
}
