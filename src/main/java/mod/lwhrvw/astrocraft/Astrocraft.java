/*
 * Client entry point that loads options once, rebuilds the sky data whenever resources reload, and
 * draws the sky each frame when the mixin calls renderSky. reload fills the models, then the
 * dynamics and sources, then the overlays, and sets lastPlanetTime to NaN. renderSky recomputes
 * the bodies only once planet time has moved by at least the update interval, but
 * PlanetRenderer.render and the overlays run on every call.
 */
package mod.lwhrvw.astrocraft;

import com.google.gson.Gson;
import com.mojang.blaze3d.systems.RenderSystem;

import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Path;

import mod.lwhrvw.astrocraft.config.AstrocraftConfig;
import mod.lwhrvw.astrocraft.overlays.OverlayManager;
import mod.lwhrvw.astrocraft.planets.ModelManager;
import mod.lwhrvw.astrocraft.planets.PlanetManager;
import mod.lwhrvw.astrocraft.planets.PlanetRenderer;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.resource.ResourceManagerHelper;
import net.fabricmc.fabric.api.resource.SimpleSynchronousResourceReloadListener;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3264;
import net.minecraft.class_3300;
import net.minecraft.class_4587;

import org.joml.Matrix4f;

public class Astrocraft implements ClientModInitializer {

	/**
	 * Read once during class initialization, with the path relative to the working directory;
	 * every later access shares this one instance.
	 */
	public static final AstrocraftConfig CONFIG = readConfig(Path.of("config", "astrocraft.json"));

	// Planet time of the last renderAll; NaN forces one, as after a reload.
	private static double lastPlanetTime = Double.NaN;

	/**
	 * Falls back to the defaults when the file is absent, unreadable or malformed, or when Gson
	 * returns null, as it does for empty input.
	 */
	private static AstrocraftConfig readConfig(Path path) {
		if (Files.exists(path)) {
			try (Reader reader = Files.newBufferedReader(path)) {
				AstrocraftConfig config = new Gson().fromJson(reader, AstrocraftConfig.class);
				if (config != null) return config;
			} catch (Exception e) {
				log("Unable to read config: " + e);
			}
		}
		return new AstrocraftConfig();
	}

	@Override
	public void onInitializeClient() {
		ResourceManagerHelper.get(class_3264.field_14188).registerReloadListener(new SimpleSynchronousResourceReloadListener() {
			@Override
			public class_2960 getFabricId() {
				return class_2960.method_43902("astrocraft", "sky");
			}

			@Override
			public void method_14491(class_3300 manager) {
				reload(manager);
			}
		});
	}

	private static void reload(class_3300 manager) {
		ModelManager.clearModelData();
		// The filter keeps an id only when one of its parts is "astrocraft" and the other ends in
		// ".json".
		for (class_2960 id : manager.method_14488("planet_models",
				path -> path.method_12836().equals("astrocraft") && path.method_12832().endsWith(".json")).keySet()) {
			try (InputStream stream = manager.open(id)) {
				ModelManager.addModelData(id, stream);
			} catch (IOException e) {
				log("Unable to load model: " + id);
			}
		}
		ModelManager.genModels();
		try (InputStream stream = manager.open(class_2960.method_43902("astrocraft", "dynamics.txt"))) {
			PlanetManager.loadDynamics(manager, stream);
		} catch (IOException e) {
			log("Unable to load the dynamics list");
		}
		PlanetManager.loadSources();
		OverlayManager.load(manager);
		lastPlanetTime = Double.NaN;
	}

	/**
	 * The sky hook: draws the sky in place of the game's, with the camera matrix on the model-view
	 * stack. The bodies are recomputed once the planet time has moved by the update interval.
	 */
	public static void renderSky(Matrix4f camera) {
		class_4587 modelView = RenderSystem.getModelViewStack();
		modelView.method_22903();
		modelView.method_34425(camera);
		RenderSystem.applyModelViewMatrix();

		LightingManager.update();
		double time = PlanetManager.getPlanetTime();
		// The test is a negated less-than, so a NaN last time always passes it. Example: with an
		// interval of 0.01, a last time of 1.000 and a current time of 1.005, the difference is
		// 0.005, so nothing is recomputed.
		if (!(Math.abs(time - lastPlanetTime) < PlanetManager.getUpdateInterval())) {
			PlanetManager.renderAll();
			lastPlanetTime = time;
		}
		PlanetRenderer.render();
		OverlayManager.render();

		// Closes the stack entry opened above and re-applies it, so later rendering sees the
		// model-view matrix it had before the sky.
		modelView.method_22909();
		RenderSystem.applyModelViewMatrix();
	}

	public static void log(String message) {
		System.out.println("[astrocraft] " + message);
	}

	public static long getWorldTime() {
		class_310 client = class_310.method_1551();
		// Returns 0 while field_1687 is null, so callers still get a time when no world is loaded.
		return client.field_1687 == null ? 0L : client.field_1687.method_8532();
	}

	public static double getSeedTime() {
		return CONFIG.planetTimeOptions.seedTime;
	}

	public static float getVisibility() {
		return LightingManager.getStarVisibility();
	}
}
