// Stand-in for Minecraft's Attributes.
package net.minecraft.world.entity.ai.attributes;

public final class Attributes {
    public static final Attribute f_22281_ = new Attribute("generic.attack_damage", 2.0);
    public static final Attribute f_22284_ = new Attribute("generic.armor", 0.0);
    public static final Attribute f_22285_ = new Attribute("generic.armor_toughness", 0.0);
    public static final Attribute LUCK = new Attribute("generic.luck", 0.0);

    private Attributes() {}
}
