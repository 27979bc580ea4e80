package net.minecraft.world.entity.ai.navigation;

/**
 * Stand-in for Minecraft's mob navigator. The stand-in world has no terrain to path over: no path
 * is ever found, so the navigator is always done.
 */
public abstract class PathNavigation {
    /** isDone */
    public boolean m_26571_() {
        return true;
    }
}
