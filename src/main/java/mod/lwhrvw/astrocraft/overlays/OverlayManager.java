/*
 * Holds the constellation overlay and four coordinate-grid overlays and draws them together in one
 * batch. load must run first, building each overlay from a resource file or its config options;
 * until then the static fields are null and render skips them. render prepares a single
 * position-color buffer and shader, lets each loaded overlay append geometry to it, then builds
 * and draws the result once.
 */
package mod.lwhrvw.astrocraft.overlays;

import com.mojang.blaze3d.systems.RenderSystem;

import mod.lwhrvw.astrocraft.Astrocraft;
import mod.lwhrvw.astrocraft.utils.RenderUtils;

import net.minecraft.class_286;
import net.minecraft.class_287;
import net.minecraft.class_290;
import net.minecraft.class_293;
import net.minecraft.class_2960;
import net.minecraft.class_3300;

public class OverlayManager {
	
	private static ConstellationOverlay constellations;
	
	private static GridOverlay azimuthal;

	private static GridOverlay equatorial;
	
	private static GridOverlay ecliptic;
	
	private static GridOverlay galactic;
	
	public static void load(class_3300 manager) {
		constellations = new ConstellationOverlay(manager,
				class_2960.method_43902("astrocraft", "overlays/constellations.json"));
		azimuthal = new GridOverlay(Astrocraft.CONFIG.azimuthalGridOptions,
				GridOverlay::getAzimuthalMatrix);
		equatorial = new GridOverlay(Astrocraft.CONFIG.equatorialGridOptions,
				GridOverlay::getEquatorialMatrix);
		ecliptic = new GridOverlay(Astrocraft.CONFIG.eclipticGridOptions,
				GridOverlay::getEclipticMatrix);
		galactic = new GridOverlay(Astrocraft.CONFIG.galacticGridOptions,
				GridOverlay::getGalacticMatrix);
	}

	public static void render() {
		// Setup
		class_287 bufferBuilder = RenderUtils.setupBuffer(null,
				class_293.class_5596.field_29344, class_290.field_1576);
		RenderSystem.setShader(RenderUtils.getPositionColorProgram());
		// All overlay lines are dimmed by the shared visibility value through the shader color,
		// with alpha held at 1.
		float visibility = Astrocraft.getVisibility();
		RenderSystem.setShaderColor(visibility, visibility, visibility, 1.0f);
		RenderUtils.useBlend(false, false);

		// Constellations
		if (constellations != null && Astrocraft.CONFIG.showConstellations) {
			constellations.render(bufferBuilder);
		}

		// Grids
		if (azimuthal != null) azimuthal.render(bufferBuilder);
		if (equatorial != null) equatorial.render(bufferBuilder);
		if (ecliptic != null) ecliptic.render(bufferBuilder);
  		if (galactic != null) galactic.render(bufferBuilder);

		// Build mesh
		class_287.class_7433 builtMesh = bufferBuilder.method_43575();
		// Draws only when building yields a mesh; a null result is skipped.
		if (builtMesh != null) {
			class_286.method_43433(builtMesh);
		}	
	}
}
