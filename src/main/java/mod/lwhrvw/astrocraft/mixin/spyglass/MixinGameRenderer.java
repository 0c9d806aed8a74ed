/*
 * Returns early from updateFovMultiplier at its eleventh matching field access (the ordinal counts
 * from zero), so none of the method's code after that point runs.
 */
package mod.lwhrvw.astrocraft.mixin.spyglass;

import net.minecraft.class_757;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_757.class)
public class MixinGameRenderer {

    @Inject(method = "updateFovMultiplier", at = @At(value = "FIELD", ordinal = 10), cancellable = true)
    public void disableFovClamping(CallbackInfo cir) {
        cir.cancel();
    }
}
