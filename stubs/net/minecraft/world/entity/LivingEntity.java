package net.minecraft.world.entity;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingEvent;

/**
 * Stand-in for Minecraft's living entity: health, attributes and the items in its hands. It dies
 * and leaves its level when its health reaches 0. Each tick posts Forge's LivingTickEvent.
 */
public abstract class LivingEntity extends Entity {
    private final Map<Attribute, AttributeInstance> attributes = new HashMap<>();
    private final Map<InteractionHand, ItemStack> hands = new EnumMap<>(InteractionHand.class);
    private float health = 20.0F;
    private LivingEntity lastHurtByMob;

    protected LivingEntity(EntityType type, Level level) {
        super(type, level);
    }

    @Override
    public void tick() {
        MinecraftForge.EVENT_BUS.post(new LivingEvent.LivingTickEvent(this));
    }

    public float getHealth() {
        return health;
    }

    /**
     * Takes only an amount and subtracts it directly, unlike Minecraft's hurt, which takes a
     * damage source and applies invulnerability and armor.
     */
    public void hurt(float amount) {
        if (!m_6084_()) {
            return;
        }
        health = Math.max(0.0F, health - amount);
        if (health == 0.0F) {
            // Leaves the level at once, unlike Minecraft, where a dead living entity stays for its
            // death animation first.
            discard();
        }
    }

    @Override
    public boolean m_6084_() {
        return super.m_6084_() && health > 0.0F;
    }

    /** setLastHurtByMob */
    public void m_6703_(LivingEntity attacker) {
        lastHurtByMob = attacker;
    }

    public LivingEntity getLastHurtByMob() {
        return lastHurtByMob;
    }

    /** getAttribute */
    public AttributeInstance m_21051_(Attribute attribute) {
        return attributes.computeIfAbsent(attribute, AttributeInstance::new);
    }

    /** isUsingItem: nothing in the stand-in world uses an item over several ticks. */
    public boolean m_6117_() {
        return false;
    }

    /** stopUsingItem: there is no item use to stop. */
    public void m_5810_() {
    }

    /** getItemInHand */
    public ItemStack m_21120_(InteractionHand hand) {
        return hands.getOrDefault(hand, ItemStack.EMPTY);
    }

    public void setItemInHand(InteractionHand hand, ItemStack stack) {
        hands.put(hand, stack);
    }
}
