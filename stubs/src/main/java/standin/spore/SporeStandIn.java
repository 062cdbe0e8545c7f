/* Stand-in for the `spore` mod (served by no registry here): a plain working replacement, not the real code. */
package standin.spore;

import java.util.List;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * A stand-in for the `spore` mod, which sporewithin is an add-on to: it only registers, under the
 * namespace `spore`, a plain mob type for each entity id sporewithin looks up, a plain block for each
 * block id it looks up and the two effects it looks up. No behaviour of that mod is imitated.
 */
@Mod(SporeStandIn.MODID)
public class SporeStandIn {
    public static final String MODID = "spore";

    /** Every `spore` entity id sporewithin looks up (its mound is a larger body). */
    private static final List<String> MOB_IDS = List.of(
            "brauerei", "womb", "remnant", "umarmer", "inf_umarmer",
            "inf_human", "inf_villager", "inf_drowned", "inf_hazmat", "inf_pillager", "inf_wanderer", "inf_witch",
            "infected_human", "infected_villager", "infected_drowned", "infected_hazmat", "infected_pillager",
            "infected_wandering_trader", "infected_witch",
            "slasher", "spitter", "bloater", "thorn", "brute", "busser", "chemist", "braionmil", "volatile",
            "wendigo", "brot", "grober", "usurper", "hevoker", "hollenhund", "jagdhund", "volk",
            "bairn", "grakensenker", "hinderburg", "proto", "vanguard", "stalker");

    /** Every `spore` ground block id sporewithin looks up. */
    private static final List<String> GROUND_BLOCK_IDS = List.of(
            "infested_dirt", "infested_stone", "infested_cobblestone", "infested_sand", "infested_red_sand",
            "infested_gravel", "infested_deepslate", "infested_cobbled_deepslate", "infested_clay",
            "infested_netherrack", "infested_soul_sand", "infested_end_stone", "biomass_block");
    /** Every `spore` foliage block id sporewithin looks up. */
    private static final List<String> FOLIAGE_IDS = List.of("foliage", "fungal_roots", "roots", "fungus", "fungal_growth");

    private static final DeferredRegister<Block> BLOCKS = DeferredRegister.create(ForgeRegistries.BLOCKS, MODID);
    private static final DeferredRegister<EntityType<?>> ENTITY_TYPES = DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, MODID);
    private static final DeferredRegister<MobEffect> MOB_EFFECTS = DeferredRegister.create(ForgeRegistries.MOB_EFFECTS, MODID);

    static {
        ENTITY_TYPES.register("mound", () -> new EntityType<>(SporeMob::new, 2.0F, 1.5F));
        for (String id : MOB_IDS) {
            ENTITY_TYPES.register(id, () -> new EntityType<>(SporeMob::new, 0.6F, 1.95F));
        }
        for (String id : GROUND_BLOCK_IDS) {
            BLOCKS.register(id, () -> new Block(BlockBehaviour.Properties.m_284310_().m_60978_(0.6F)));
        }
        for (String id : FOLIAGE_IDS) {
            BLOCKS.register(id, () -> new Block(BlockBehaviour.Properties.m_284310_().noCollission().instabreak()));
        }
        MOB_EFFECTS.register("mycelium_ef", () -> new PlainEffect(0x6B4E71));
        MOB_EFFECTS.register("marker", () -> new PlainEffect(0xA02020));
    }

    public SporeStandIn() {
        IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
        BLOCKS.register(modBus);
        ENTITY_TYPES.register(modBus);
        MOB_EFFECTS.register(modBus);
    }

    /** A harmful effect with no behaviour of its own. */
    private static final class PlainEffect extends MobEffect {
        PlainEffect(int color) { super(MobEffectCategory.HARMFUL, color); }
    }
}
