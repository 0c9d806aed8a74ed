// Stand-in for the game's BufferRenderer: draws nothing, prints one line per draw.
package net.minecraft;

import com.mojang.blaze3d.systems.RenderSystem;

import java.util.Arrays;
import java.util.Locale;

import org.joml.Vector3f;

public class class_286 {
	/**
	 * The game's method renders the built buffer with the current shader; this one only prints the
	 * mode, vertex count, mean vertex position, shader texture and shader colour.
	 */
	public static void method_43433(class_287.class_7433 buffer) {
		Vector3f centre = new Vector3f();
		buffer.vertices().forEach(centre::add);
		centre.div(buffer.vertices().size());
		System.out.printf(Locale.ROOT, "draw %s %d vertices at (%.2f, %.2f, %.2f) texture %s colour %s%n", buffer.mode(),
				buffer.vertices().size(), centre.x, centre.y, centre.z, RenderSystem.getShaderTexture(0),
				Arrays.toString(RenderSystem.getShaderColor()));
	}
}
