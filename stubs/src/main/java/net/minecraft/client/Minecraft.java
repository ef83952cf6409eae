// Stand-in for Minecraft's client: its level, player, open menu and screen; a tick posts the client tick event.
package net.minecraft.client;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();
    /** level */
    public Level f_91073_;
    /** player */
    public Player f_91074_;
    public AbstractContainerMenu menu;
    public Screen screen;

    public static Minecraft m_91087_() { return INSTANCE; }

    /**
     * Posts only the tick events, unlike Minecraft.
     */
    public void tick() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
    }
}
