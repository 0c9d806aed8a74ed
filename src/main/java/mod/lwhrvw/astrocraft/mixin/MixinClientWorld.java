/*
 * Overrides brightness values inside the target world class with LightingManager results, and
 * rescales its sky-brightness return so it never drops below the configured ambient light share.
 */
package mod.lwhrvw.astrocraft.mixin;

import com.llamalad7.mixinextras.injector.ModifyReturnValue;

import mod.lwhrvw.astrocraft.Astrocraft;
import mod.lwhrvw.astrocraft.LightingManager;
import mod.lwhrvw.astrocraft.config.AstrocraftConfig;

import net.minecraft.class_638;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

@Mixin(class_638.class)
public class MixinClientWorld {

    @Unique
    private static final AstrocraftConfig CONFIG = Astrocraft.CONFIG;

    @Unique
    private float skyAngle;

    @Unique
    private float customStarsSkyAngle;

    @ModifyVariable(method = "getSkyColor", ordinal = 2, at = @At(value = "STORE", ordinal = 1))
    private float modifySkyBrightness(float original) {
        return LightingManager.getSkyBrightness();
    }

    @ModifyVariable(method = "getCloudsColor", ordinal = 2, at = @At(value = "STORE", ordinal = 0))
    private float modifyCloudBrightness(float original) {
        return LightingManager.getSkyBrightness();
    }

    /**
     * The tick delta is ignored, so star brightness comes only from LightingManager; method_23787
     * forwards here.
     */
    public float getStarBrightness(float _tickDelta) {
        return LightingManager.getStarVisibility();
    }

    public float method_23787(float tickDelta) {
        return getStarBrightness(tickDelta);
    }

    /**
     * Replaces the third float local at its first store with the inverse of block brightness; for
     * example, a block brightness of 0.3 stores 0.7.
     */
    @ModifyVariable(method = "getSkyBrightness", ordinal = 2, at = @At(value = "STORE", ordinal = 0))
    public float modifyBlockBrightness(float original) {
        return 1.0f - LightingManager.getBlockBrightness();
    }

    @ModifyReturnValue(method = "getSkyBrightness", at = @At("RETURN"))
    public float modifyAmbientBrightness(float original) {
        // Maps 0.2 to 0 and 1.0 to 1, then lifts the floor to the ambient fraction. Example:
        // ambientLight 10 gives 0.1, so an original of 0.6 gives raw 0.5 and returns 0.5 * 0.9 +
        // 0.1 = 0.55, while 1.0 still returns 1.0.
        float raw = (original - 0.2f) / 0.8f;
        float ambient = 0.01f * Astrocraft.CONFIG.lightingOptions.ambientLight;
        return raw * (1.0f - ambient) + ambient;
    }
}
