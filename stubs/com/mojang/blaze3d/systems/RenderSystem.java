// Stand-in for the game's RenderSystem: keeps the shader state that the stand-in renderer prints.
package com.mojang.blaze3d.systems;

import com.mojang.blaze3d.platform.GlStateManager;

import java.util.function.Supplier;

import net.minecraft.class_2960;
import net.minecraft.class_4587;
import net.minecraft.class_5944;

public class RenderSystem {
	private static final float[] shaderColor = { 1.0f, 1.0f, 1.0f, 1.0f };
	private static final class_2960[] shaderTextures = new class_2960[12];
	private static final class_4587 modelViewStack = new class_4587();

	/**
	 * The program is ignored here; the game makes it the active shader.
	 */
	public static void setShader(Supplier<class_5944> program) {
	}

	public static void setShaderColor(float red, float green, float blue, float alpha) {
		shaderColor[0] = red;
		shaderColor[1] = green;
		shaderColor[2] = blue;
		shaderColor[3] = alpha;
	}

	public static float[] getShaderColor() {
		return shaderColor;
	}

	public static void setShaderTexture(int unit, class_2960 texture) {
		shaderTextures[unit] = texture;
	}

	public static class_2960 getShaderTexture(int unit) {
		return shaderTextures[unit];
	}

	/**
	 * No blending is set here, unlike the game.
	 */
	public static void blendFuncSeparate(GlStateManager.class_4535 srcColor, GlStateManager.class_4534 dstColor,
			GlStateManager.class_4535 srcAlpha, GlStateManager.class_4534 dstAlpha) {
	}

	public static void clear(int mask, boolean checkError) {
	}

	public static class_4587 getModelViewStack() {
		return modelViewStack;
	}

	public static void applyModelViewMatrix() {
	}
}
