/*
 * Runnable walk-through of the whole mod on the test world. It loads the mod, builds a colony with
 * a guard tower and a level-4 barracks, and hires a mage at the tower. It then ticks the level and
 * prints each stage: the spellbook request, its delivery, the tier cap, the target lock, each cast
 * and hit, and the kill statistics. Its static helpers build towers, plain buildings, mages and
 * zombies and are reused by every test class, so changing their steps changes every test world.
 */
package com.example.minecoloniesmages;

import com.example.minecoloniesmages.combat.MageCastingController;
import com.example.minecoloniesmages.integration.IronsSpellsNativeAdapter;
import com.minecolonies.api.colony.jobs.registry.JobEntry;
import com.minecolonies.apiimp.CommonMinecoloniesAPIImpl;
import com.minecolonies.core.colony.CitizenData;
import com.minecolonies.core.colony.Colony;
import com.minecolonies.core.colony.buildings.AbstractBuilding;
import com.minecolonies.core.colony.buildings.AbstractBuildingGuards;
import com.minecolonies.core.colony.buildings.modules.BuildingModules;
import com.minecolonies.core.colony.buildings.modules.BuildingStatisticsModule;
import com.minecolonies.core.entity.citizen.EntityCitizen;
import io.redspace.ironsspellbooks.item.SpellBook;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.registries.RegistryManager;

/**
 * Does the host's part, with the stand-ins in stubs/: Forge loads the mod, a colony hires a mage
 * through the job entry that the mod registered, and the world ticks while the mage guards and
 * fights. The tests build their worlds with the same steps.
 */
public final class MageExample {
    private MageExample() {
    }

    public static void main(String[] args) throws Exception {
        ModLoader.loadMod(MageIntegrationMod.class);
        Level level = new Level();
        Colony colony = new Colony(level);
        AbstractBuildingGuards guardTower = guardTower(colony, new BlockPos(0, 64, 0));
        // The barracks matches the default anchor id, and level 4 meets the default tier-3
        // threshold, so the tier line prints 3.
        building(colony, "minecolonies:barracks", 4);
        EntityCitizen mage = hireMage(new EntityCitizen(level, new CitizenData(1, colony)), guardTower, 0, 64, 0);

        // This first tick lets the mage's AI find no spellbook and raise the request, so one
        // request is open and the status reads stuck.
        level.tick();
        System.out.println("Hired mage: requests open at the guard tower " + guardTower.getOpenRequests().size()
                + ", job status " + mage.getCitizenData().getJobStatus());
        // Delivery answers the open request, and after the next tick the job status reads working
        // again.
        guardTower.deliver(new ItemStack(new SpellBook()));
        level.tick();
        System.out.println("Spellbook delivered: job status " + mage.getCitizenData().getJobStatus());

        System.out.println("Barracks at level 4: the mage may cast spells up to tier " + MageCastingController.getMaxTier(colony));
        Monster zombie = spawnZombie(level, 10, 64, 0);
        System.out.println("A zombie appears 10 blocks away, health " + zombie.getHealth());
        boolean found = false;
        boolean casting = false;
        float health = zombie.getHealth();
        // Bounded at 1000 ticks so the run ends even if the zombie survives; it also stops as soon
        // as m_6084_ turns false.
        for (int tick = 0; tick < 1000 && zombie.m_6084_(); tick++) {
            level.tick();
            if (!found && mage.m_5448_() == zombie) {
                found = true;
                System.out.println("Tick " + level.m_46467_() + ": the mage targets the zombie, state "
                        + mage.getCitizenData().getJob().getWorkerAI().getStateAI().getState());
            }
            // casting holds the previous tick's state, so this prints only on the tick a cast
            // starts, not on every tick it runs.
            if (!casting && IronsSpellsNativeAdapter.isEntityCasting(mage)) {
                System.out.println("Tick " + level.m_46467_() + ": the mage casts, status "
                        + mage.getCitizenData().getStatus().getTranslationKey());
            }
            casting = IronsSpellsNativeAdapter.isEntityCasting(mage);
            // Prints once per change of health, so each hit appears once.
            if (zombie.getHealth() != health) {
                health = zombie.getHealth();
                System.out.println("Tick " + level.m_46467_() + ": the spell hits, zombie health " + health);
            }
        }
        level.tick();
        System.out.println("The zombie is dead: " + !zombie.m_6084_() + ", mage state "
                + mage.getCitizenData().getJob().getWorkerAI().getStateAI().getState());
        System.out.println("Colony statistic mobs_killed on day " + colony.getDay() + ": "
                + colony.getStatisticsManager().getStat("mobs_killed", colony.getDay()));
        System.out.println("Guard tower statistic mob_killed;entity.minecraft.zombie: "
                + ((BuildingStatisticsModule) guardTower.getModule(BuildingModules.STATS_MODULE))
                .getStat("mob_killed;entity.minecraft.zombie"));
        System.out.println("Mage experience " + mage.getCitizenExperienceHandler().getExperience()
                + ", actions done " + mage.getCitizenData().getJob().getWorkerAI().getActionsDone()
                + ", saturation " + mage.getCitizenData().getSaturation());
    }

    public static AbstractBuildingGuards guardTower(Colony colony, BlockPos guardPos) {
        // Constructing a building with the colony is enough for getMaxTier to find it, as the tier
        // test shows; the empty body only makes the abstract class instantiable, here and in
        // building.
        AbstractBuildingGuards tower = new AbstractBuildingGuards(colony, "minecolonies:guardtower") {
        };
        tower.setGuardPos(guardPos);
        return tower;
    }

    public static AbstractBuilding building(Colony colony, String id, int buildingLevel) {
        AbstractBuilding building = new AbstractBuilding(colony, id) {
        };
        building.setBuildingLevel(buildingLevel);
        return building;
    }

    /** The citizen joins the level at the position and takes the mage job at the building. */
    public static EntityCitizen hireMage(EntityCitizen citizen, AbstractBuilding workBuilding, double x, double y, double z) {
        // The position is set before the entity joins the level, so it starts at the given spot.
        citizen.setPos(x, y, z);
        citizen.m_9236_().addFreshEntity(citizen);
        citizen.getCitizenData().setWorkBuilding(workBuilding);
        // The lookup works only after ModLoader.loadMod has registered the mage entry; produceJob
        // then builds a JobMage for this citizen's data.
        JobEntry mageJob = (JobEntry) RegistryManager.ACTIVE.getRegistry(CommonMinecoloniesAPIImpl.JOBS)
                .get(new ResourceLocation(MageIntegrationMod.MOD_ID, "mage"));
        citizen.getCitizenData().setJob(mageJob.produceJob(citizen.getCitizenData()));
        return citizen;
    }

    public static Monster spawnZombie(Level level, double x, double y, double z) {
        Monster zombie = new Monster(EntityType.ZOMBIE, level);
        zombie.setPos(x, y, z);
        level.addFreshEntity(zombie);
        return zombie;
    }
}
