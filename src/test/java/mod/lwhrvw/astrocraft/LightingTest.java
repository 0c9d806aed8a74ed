/*
 * Checks the lighting values after sky frames at three times of day: full light and no stars at
 * 6000, a dark sky with stars half visible at 18000, and a sun angle inside the game's sunset-fog
 * band at 0. It also checks the ambient-light setting as a floor under the world's brightness.
 */
package mod.lwhrvw.astrocraft;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import mod.lwhrvw.astrocraft.mixin.MixinClientWorld;

import org.junit.jupiter.api.Test;

class LightingTest {

	@Test
	void lightFollowsTheRealSun() throws Exception {
		Sky.start(6000L);
		Sky.frame();
		assertEquals(1.0f, LightingManager.getSkyBrightness());
		assertEquals(1.0f, LightingManager.getFogBrightness());
		assertEquals(1.0f, LightingManager.getBlockBrightness());
		assertEquals(0.0f, LightingManager.getStarVisibility());

		Sky.setTime(18000L);
		Sky.frame();
		assertEquals(0.0f, LightingManager.getSkyBrightness());
		assertEquals(0.5f, LightingManager.getStarVisibility());

		// Sunrise: the game draws its sunset fog where cos(2 pi skyAngle) is within 0.4 of 0.
		Sky.setTime(0L);
		Sky.frame();
		assertTrue(Math.abs(Math.cos(2.0d * Math.PI * LightingManager.getSunsetAltitude())) < 0.4d);
	}

	@Test
	void ambientLightIsTheFloor() {
		// A setting of 50 acts as 0.5, so 0.2 is raised to 0.5 while 1.0 stays as it is.
		Astrocraft.CONFIG.lightingOptions.ambientLight = 50;
		MixinClientWorld world = new MixinClientWorld();
		assertEquals(0.5f, world.modifyAmbientBrightness(0.2f), 1e-6f);
		assertEquals(1.0f, world.modifyAmbientBrightness(1.0f), 1e-6f);
	}
}
