/*
 * Loads the constellation segments once, at construction, from one resource, dropping the
 * constellation names. Each frame, render draws every segment as a line in the equatorial frame.
 */
package mod.lwhrvw.astrocraft.overlays;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.Map;

import mod.lwhrvw.astrocraft.Astrocraft;

import net.minecraft.class_287;
import net.minecraft.class_2960;
import net.minecraft.class_3300;

import org.joml.Matrix4f;

/**
 * Constellation lines: a JSON object of constellations, each a list of segments [ra1, de1, ra2,
 * de2] in degrees.
 */
public class ConstellationOverlay {

	/**
	 * Packed as ARGB with full alpha.
	 */
	private static final int COLOR = 0xff6080a0;

	/**
	 * Starts empty, so render draws nothing if loading fails.
	 */
	private double[][] segments = new double[0][];

	public ConstellationOverlay(class_3300 manager, class_2960 id) {
		try (InputStream stream = manager.open(id)) {
			Map<String, double[][]> constellations = new Gson().fromJson(new InputStreamReader(stream),
					new TypeToken<Map<String, double[][]>>() {}.getType());
			// Example: {"A": [s1, s2], "B": [s3]} becomes three segments. Each segment needs at
			// least four numbers, and any extra numbers are ignored.
			segments = constellations.values().stream().flatMap(Arrays::stream).toArray(double[][]::new);
		} catch (Exception e) {
			Astrocraft.log("Unable to load constellations: " + id);
		}
	}

	public void render(class_287 bufferBuilder) {
		// Fetched on each call because the equatorial matrix turns with world time.
		Matrix4f matrix = GridOverlay.getEquatorialMatrix();
		for (double[] segment : segments) {
			GridOverlay.addLine(bufferBuilder, matrix, COLOR, segment[0], segment[1], segment[2], segment[3]);
		}
	}
}
