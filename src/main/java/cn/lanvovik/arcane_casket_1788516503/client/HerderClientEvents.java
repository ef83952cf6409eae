package cn.lanvovik.arcane_casket_1788516503.client;

import cn.lanvovik.arcane_casket_1788516503.ArcaneCasketMod;
import cn.lanvovik.arcane_casket_1788516503.item.HerderArcaneCasketItem;
import cn.lanvovik.arcane_casket_1788516503.registry.ModItems;

import net.minecraft.client.Minecraft;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Client-side visual feedback for bound herder caskets. While the player is
 * holding a Herder Arcane Casket in either hand, a small ring of particles
 * floats above every bound container in the current dimension so the player
 * can see what the casket is tied to. Only emitted when the container's
 * position is loaded client-side; the bindings are read from the casket item.
 */
@Mod.EventBusSubscriber(modid = ArcaneCasketMod.MOD_ID, bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public final class HerderClientEvents {

    private HerderClientEvents() {}

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        // Runs once per client tick at the END phase; without this check both phases would fire
        // and the particles would be drawn twice.
        if (event.phase != TickEvent.Phase.END) return;
        Minecraft mc = Minecraft.m_91087_();
        // Both the client level and the player are null on the title screen and while joining a
        // world.
        if (mc.f_91073_ == null || mc.f_91074_ == null) return;
        // Throttles emission to every 5th tick of the player's age, which is about 4 rings per
        // second at 20 ticks per second.
        if (mc.f_91074_.f_19797_ % 5 != 0) return;

        // Both hands are checked, so a casket held in each hand draws its rings twice.
        for (InteractionHand hand : InteractionHand.values()) {
            ItemStack stack = mc.f_91074_.m_21120_(hand);
            if (!stack.m_150930_(ModItems.HERDER_ARCANE_CASKET.get())) continue;
            for (HerderArcaneCasketItem.Binding binding : HerderArcaneCasketItem.getBindings(stack)) {
                // Bindings stored in other dimensions are skipped because their positions mean
                // nothing in this level.
                if (!binding.dimension().equals(mc.f_91073_.m_46472_().m_135782_())) continue;
                // Skips positions the client has not loaded, which avoids querying chunks that do
                // not exist client-side.
                if (!mc.f_91073_.m_46749_(binding.pos())) continue;
                // Centre of the block in X and Z, and slightly above its top face: a container at
                // (10, 64, -3) gives (10.5, 65.15, -2.5).
                double cx = binding.pos().m_123341_() + 0.5;
                double cy = binding.pos().m_123342_() + 1.15;
                double cz = binding.pos().m_123343_() + 0.5;
                // Ring of 8 particles around the container.
                for (int i = 0; i < 8; i++) {
                    // Evenly spaced angles 45 degrees apart; the 0.85 offset places the ring just
                    // outside the block's footprint.
                    double angle = (i / 8.0) * Math.PI * 2;
                    double ox = Math.cos(angle) * 0.85;
                    double oz = Math.sin(angle) * 0.85;
                    mc.f_91073_.m_7106_(ParticleTypes.f_123810_, cx + ox, cy, cz + oz, 0, 0, 0);
                }
            }
        }
    }
}
