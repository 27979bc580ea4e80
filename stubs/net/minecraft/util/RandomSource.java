package net.minecraft.util;

import java.util.Random;

/**
 * Stand-in for Minecraft's random source.
 */
@FunctionalInterface
public interface RandomSource {
    /** nextInt: from 0 up to, not including, bound. */
    int m_188503_(int bound);

    static RandomSource create() {
        return new Random()::nextInt;
    }
}
