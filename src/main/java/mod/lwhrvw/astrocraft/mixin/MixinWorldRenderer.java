/*
 * Replaces the game's sky drawing: the injection runs at the head of class_761's renderSky, hands
 * a matrix taken from the matrices argument to Astrocraft.renderSky, and then cancels the rest of
 * the method.
 */
package mod.lwhrvw.astrocraft.mixin;

import mod.lwhrvw.astrocraft.Astrocraft;

import net.minecraft.class_4184;
import net.minecraft.class_4587;
import net.minecraft.class_761;

import org.joml.Matrix4f;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_761.class)
public class MixinWorldRenderer {

    /**
     * The game's sky is cancelled and the mod's drawn with the camera matrix.
     */
    @Inject(method = "renderSky", at = @At("HEAD"), cancellable = true)
    private void renderSky(class_4587 matrices, Matrix4f projection, float tickDelta, class_4184 camera,
            boolean thickFog, Runnable fogCallback, CallbackInfo ci) {
        // Only the matrix stack is used; the projection, tickDelta, camera, fog flag and fog
        // callback are ignored.
        Astrocraft.renderSky(matrices.method_23760().method_23761());
        ci.cancel();
    }
}
