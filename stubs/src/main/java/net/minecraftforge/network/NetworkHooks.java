// Stand-in for Forge's NetworkHooks.openScreen: server and client in one process.
package net.minecraftforge.network;

import java.util.function.Consumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;

public final class NetworkHooks {
    private NetworkHooks() {}

    /** Opens the server menu, sends its extra data, and opens the client menu and its screen. */
    public static void openScreen(ServerPlayer player, MenuProvider provider, Consumer<FriendlyByteBuf> extraData) {
        player.closeContainer();
        int id = player.nextContainerId();
        AbstractContainerMenu menu = provider.m_7208_(id, player.m_150109_(), player);
        // No PlayerContainerEvent.Open is posted, unlike Forge.
        player.containerMenu = menu;
        FriendlyByteBuf buf = new FriendlyByteBuf();
        extraData.accept(buf);
        Minecraft mc = Minecraft.m_91087_();
        Player client = mc.f_91074_ != null ? mc.f_91074_ : player;
        mc.menu = menu.getType().create(id, client.m_150109_(), buf);
        mc.screen = MenuScreens.create(mc.menu, client.m_150109_(), provider.m_5446_());
    }
}
