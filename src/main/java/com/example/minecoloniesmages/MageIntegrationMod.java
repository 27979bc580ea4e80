/*
 * Wires the mod into Forge and MineColonies when Forge constructs it. The constructor takes the
 * mod event bus and registers the common config spec. It then attaches both deferred registers,
 * the spellbook equipment type and the mage job entry, to that bus so their entries exist once
 * registration runs. It also subscribes to living-entity ticks on the game bus. On every tick of a
 * citizen whose colony job is a JobMage, that citizen's running spell cast is advanced through
 * MageCastingController.
 */
package com.example.minecoloniesmages;

import com.example.minecoloniesmages.combat.MageCastingController;
import com.example.minecoloniesmages.config.MageIntegrationConfig;
import com.example.minecoloniesmages.job.JobMage;
import com.example.minecoloniesmages.registration.ModEquipmentTypesMages;
import com.minecolonies.api.colony.jobs.registry.JobEntry;
import com.minecolonies.apiimp.CommonMinecoloniesAPIImpl;
import com.minecolonies.core.entity.citizen.EntityCitizen;

import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

/**
 * The mod: registers the config, the spellbook equipment type and the mage job, and advances the
 * running casts of mages every tick.
 */
@Mod(MageIntegrationMod.MOD_ID)
public class MageIntegrationMod {
    public static final String MOD_ID = "minecoloniesmages";

    private static final DeferredRegister<JobEntry> JOBS = DeferredRegister.create(CommonMinecoloniesAPIImpl.JOBS, MOD_ID);
    /**
     * MAGE_JOB resolves only after JOBS is registered on the mod bus in the constructor;
     * MageExample.hireMage looks the job up by this id, mage under MOD_ID, and produces a JobMage
     * from it.
     */
    public static final RegistryObject<JobEntry> MAGE_JOB = JOBS.register("mage", () -> new JobEntry(JobMage::new));

    public MageIntegrationMod() {
        final IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
        ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, MageIntegrationConfig.COMMON_SPEC);
        ModEquipmentTypesMages.EQUIPMENT_TYPES.register(modBus);
        JOBS.register(modBus);
        MinecraftForge.EVENT_BUS.addListener(this::onLivingTick);
    }

    /**
     * The adapter wants tickActiveCast once per server tick for each casting entity; in combat
     * nothing else calls it.
     */
    private void onLivingTick(LivingEvent.LivingTickEvent event) {
        if (event.getEntity() instanceof EntityCitizen citizen && citizen.getCitizenJobHandler().getColonyJob() instanceof JobMage) {
            MageCastingController.tickContinuousCast(citizen);
        }
    }
}
