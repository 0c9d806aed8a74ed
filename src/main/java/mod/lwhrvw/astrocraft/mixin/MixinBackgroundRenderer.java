/*
 * Replaces three values inside the target's render method with results from LightingManager: the
 * result of its getSkyAngle call, and two float locals, each overwritten at the moment it is
 * stored.
 */
package mod.lwhrvw.astrocraft.mixin;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;

import mod.lwhrvw.astrocraft.LightingManager;

import net.minecraft.class_638;
import net.minecraft.class_758;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

@Mixin(class_758.class)
public class MixinBackgroundRenderer {

    @Unique
    private static final String RENDER_METHOD = "render";

    /**
     * The wrapped getSkyAngle call is never made; original is ignored and the sunset altitude is
     * returned in place of the angle.
     */
    @WrapOperation(method = RENDER_METHOD, at = @At(value = "INVOKE", target = "Lnet/minecraft/client/world/ClientWorld;getSkyAngle(F)F"))
    private static float modifyFogSkyAngle(class_638 world, float tickDelta, Operation<Float> original) {
        return LightingManager.getSunsetAltitude();
    }

    @ModifyVariable(method = RENDER_METHOD, index = 12, at = @At("STORE"))
    private static float modifyFogColor(float original) {
        return LightingManager.getFogBrightness();
    }

    /**
     * Ordinal 1 picks the second store into local slot 18, so an earlier write to that slot is
     * left as it was.
     */
    @ModifyVariable(method = RENDER_METHOD, index = 18, at = @At(value = "STORE", ordinal = 1))
    private static float modifySunsetFog(float original) {
        return LightingManager.getSkyBrightness();
    }
}
