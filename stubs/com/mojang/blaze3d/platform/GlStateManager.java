// Stand-in for the game's GlStateManager blend factors.
package com.mojang.blaze3d.platform;

public class GlStateManager {
	public enum class_4535 {
		ZERO, ONE, SRC_ALPHA, DST_ALPHA
	}

	public enum class_4534 {
		ZERO, ONE
	}
}
