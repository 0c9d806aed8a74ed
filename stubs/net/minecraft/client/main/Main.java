// Stand-in for the game's start: plays the game's part in one sky frame, then prints the lighting
// values that the mixins hand to the game. Arguments: world time of day in ticks, dimension id.
package net.minecraft.client.main;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.io.Reader;

import mod.lwhrvw.astrocraft.Astrocraft;
import mod.lwhrvw.astrocraft.LightingManager;
import mod.lwhrvw.astrocraft.mixin.MixinClientWorld;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.resource.ResourceManagerHelper;
import net.fabricmc.fabric.api.resource.SimpleSynchronousResourceReloadListener;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3264;
import net.minecraft.class_3300;
import net.minecraft.class_638;

import org.joml.Matrix4f;

public class Main {
	/**
	 * Unlike the game's Main, which parses named launch options and runs the client until it
	 * quits, this stub reads two plain positional arguments, defaulting to 6000 ticks and
	 * minecraft:overworld, and returns after printing.
	 */
	public static void main(String[] args) throws Exception {
		start(args.length > 0 ? Long.parseLong(args[0]) : 6000L, args.length > 1 ? args[1] : "minecraft:overworld");
		Astrocraft.renderSky(new Matrix4f());
		System.out.printf("sky %.3f fog %.3f block %.3f stars %.3f sunset angle %.3f%n", LightingManager.getSkyBrightness(),
				LightingManager.getFogBrightness(), LightingManager.getBlockBrightness(),
				LightingManager.getStarVisibility(), LightingManager.getSunsetAltitude());
		for (float brightness : new float[] { 0.2f, 0.6f, 1.0f }) {
			System.out.printf("ambient %.1f -> %.3f%n", brightness, new MixinClientWorld().modifyAmbientBrightness(brightness));
		}
	}

	// The world, the client entrypoints of fabric.mod.json, the registered reloads
	public static void start(long timeOfDay, String dimension) throws Exception {
		class_638 world = new class_638();
		world.timeOfDay = timeOfDay;
		world.dimension = class_2960.method_12838(dimension, ':');
		class_310.method_1551().field_1687 = world;
		JsonObject mod;
		try (Reader reader = new InputStreamReader(Main.class.getResourceAsStream("/fabric.mod.json"))) {
			mod = JsonParser.parseReader(reader).getAsJsonObject();
		}
		for (JsonElement entrypoint : mod.getAsJsonObject("entrypoints").getAsJsonArray("client")) {
			((ClientModInitializer) Class.forName(entrypoint.getAsString()).getConstructor().newInstance()).onInitializeClient();
		}
		for (SimpleSynchronousResourceReloadListener listener : ResourceManagerHelper.get(class_3264.field_14188).listeners) {
			listener.method_14491(new class_3300());
		}
	}
}
