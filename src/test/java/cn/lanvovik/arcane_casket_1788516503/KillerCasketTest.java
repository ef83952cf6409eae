/*
 * Tests the Killer casket. While worn, it adds a share of the stored weapons' attack damage, and
 * on its aura interval it strikes mobs in range. Which mobs it strikes depends on the targeting
 * rules and on hits recorded in the last 60 ticks, and logging out clears those hits. Held, it
 * edits the whitelist and blacklist in the config file. The test for that reloads the file to
 * check what was written. The tooltip shows the default figures.
 */
package cn.lanvovik.arcane_casket_1788516503;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cn.lanvovik.arcane_casket_1788516503.config.ModConfig;
import cn.lanvovik.arcane_casket_1788516503.registry.ModItems;

import host.Loader;

import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.Test;

class KillerCasketTest extends CasketTestBase {

    /**
     * Places the mob at height 0 at (x, z), near the player, and adds it to the level so that
     * server ticks reach it.
     */
    private <T extends LivingEntity> T spawn(T mob, double x, double z) {
        mob.setPos(x, 0, z);
        level.addFreshEntity(mob);
        return mob;
    }

    /**
     * Throws if the player was never sent a message.
     */
    private String lastMessage() {
        return player.messages.get(player.messages.size() - 1).getString();
    }

    @Test
    void auraStrikesByTheTargetingRules() {
        // An interval of 1 makes the aura strike on every one of the 21 ticks.
        ModConfig.KILLER_AURA_INTERVAL.set(1);
        Zombie zombie = spawn(new Zombie(level), 2, 0);
        LivingEntity cow = spawn(new LivingEntity(EntityType.COW, level), -2, 0);
        LivingEntity hitCow = spawn(new LivingEntity(EntityType.COW, level), 0, 2);
        // attackerCow is counted as a target because it damaged the player just below, and hitCow
        // because the player attacked it.
        LivingEntity attackerCow = spawn(new LivingEntity(EntityType.COW, level), 0, 3);
        TamableAnimal wolf = spawn(new TamableAnimal(EntityType.WOLF, level), 0, -2);
        wolf.tame(player);
        player.attack(hitCow);
        player.attack(wolf);
        player.m_6469_(new DamageSource(attackerCow), 1);
        wear(casket(ModItems.KILLER_ARCANE_CASKET));
        tick(21);
        // Half of the wearer's 1 attack damage, every tick: invulnerability is reset and the knockback undone.
        assertEquals(20 - 21 * 0.5, zombie.getHealth(), 1e-4);
        assertEquals(Vec3.ZERO, zombie.m_20184_());
        assertEquals(20 - 21 * 0.5, attackerCow.getHealth(), 1e-4);
        // The plain cow, which neither hit nor was hit by the player, is never struck.
        assertEquals(20, cow.getHealth());
        // The player's own hit left it invulnerable for 20 ticks.
        assertEquals(20 - 1 - 0.5, hitCow.getHealth(), 1e-4);
        // The tamed wolf lost only the 1 from the player's own hit; the aura spares it.
        assertEquals(19, wolf.getHealth());
        // Strikes also leave particles and a sound in the level.
        assertTrue(level.particles.stream().anyMatch(p -> p.type() == ParticleTypes.f_123766_));
        assertTrue(level.sounds.contains(SoundEvents.f_12317_));
    }

    @Test
    void holdingTheCasketEditsTheListsInTheConfigFile() throws Exception {
        LivingEntity cow = spawn(new LivingEntity(EntityType.COW, level), 1, 0);
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(ModItems.KILLER_ARCANE_CASKET.get()));
        // A left-click with the held casket adds the cow's id to the whitelist and writes it into
        // the config file at once.
        player.attack(cow);
        assertTrue(Files.readString(CONFIG_FILE).contains("killerWhitelist = [\"minecraft:cow\"]"));
        assertEquals("entity.minecraft.cow added to the Killer casket whitelist.", lastMessage());
        player.attack(cow);
        assertEquals("Already on the Killer casket whitelist.", lastMessage());

        player.setShiftKeyDown(true);
        // A sneaking right-click on a whitelisted mob moves it to the blacklist, and a second one
        // removes it from the blacklist.
        player.interactOn(cow, InteractionHand.MAIN_HAND);
        assertEquals("entity.minecraft.cow moved from the Killer casket whitelist to the blacklist.", lastMessage());
        // Reloading reads back what the clicks wrote to the file, so the checks prove the file
        // itself changed.
        Loader.loadConfigs();
        assertEquals(List.of(), ModConfig.getKillerWhitelist());
        assertEquals(List.of("minecraft:cow"), ModConfig.getKillerBlacklist());
        player.interactOn(cow, InteractionHand.MAIN_HAND);
        assertEquals("entity.minecraft.cow removed from the Killer casket blacklist.", lastMessage());
        Loader.loadConfigs();
        assertEquals(List.of(), ModConfig.getKillerBlacklist());
    }

    @Test
    void wornItAddsAttackAndCountsHitsFor60TicksUntilLogout() {
        // An interval of 61 makes the aura run once, at game time 61, within these 61 ticks.
        ModConfig.KILLER_AURA_INTERVAL.set(61);
        LivingEntity oldHit = spawn(new LivingEntity(EntityType.COW, level), 1, 0);
        LivingEntity newHit = spawn(new LivingEntity(EntityType.COW, level), -1, 0);
        wear(casket(ModItems.KILLER_ARCANE_CASKET, new ItemStack(SWORD)));
        player.attack(oldHit);
        tick(1);
        player.attack(newHit);
        tick(60);
        // The aura ran at game time 61: the hit at 0 is too old, the one at 1 is not.
        double attack = 1 + 6 * 0.2;
        assertEquals(attack, player.m_21133_(Attributes.f_22281_), 1e-9);
        // oldHit, struck before the first tick, lost only 1, because the bonus was not yet in the
        // attribute. newHit, struck after one tick, lost 2.2 from the hit and 1.1 from the aura.
        assertEquals(20 - 1, oldHit.getHealth(), 1e-4);
        assertEquals(20 - attack - attack * 0.5, newHit.getHealth(), 1e-4);

        ModConfig.KILLER_AURA_INTERVAL.set(1);
        player.attack(oldHit);
        // Resetting invulnerability means only the logout can keep the aura from striking.
        oldHit.f_19802_ = 0;
        server.logout(player);
        level.addFreshEntity(player);
        tick(1);
        // 20 - 1 - 2.2 = 16.8: the new hit landed, but the aura did not strike, because logging
        // out cleared the recorded hits.
        assertEquals(20 - 1 - attack, oldHit.getHealth(), 1e-4);
    }

    @Test
    void tooltipShowsTheConfiguredFigures() {
        List<Component> lines = new ArrayList<>();
        // The 20%, 20 ticks, 7 blocks and 50% are the config defaults restored by freshWorld.
        ModItems.KILLER_ARCANE_CASKET.get().m_7373_(ItemStack.f_41583_, level, lines, TooltipFlag.NORMAL);
        assertEquals("Worn: adds 20% of the stored weapons' attack damage; every 20 ticks it strikes targets within 7 blocks for 50% "
                + "of your attack damage. Held: left-click a mob to whitelist it, Shift + right-click to blacklist it.", lines.get(0).getString());
    }
}
