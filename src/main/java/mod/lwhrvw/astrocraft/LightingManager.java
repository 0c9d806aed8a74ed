package mod.lwhrvw.astrocraft;

import mod.lwhrvw.astrocraft.overlays.GridOverlay;
import mod.lwhrvw.astrocraft.planets.PlanetManager;

import org.joml.Vector3d;
import org.joml.Vector3f;

/**
 * The game's light curves, with its sun's cos(2 pi skyAngle) replaced by the sine of the real sun's
 * altitude.
 */
public class LightingManager {

	private static float sinAltitude = 1.0f;

	public static void update() {
		Vector3d sun = PlanetManager.getSunPosition();
		if (sun == null) return;
		Vector3f direction = sun.sub(PlanetManager.getObserverPosition()).normalize().get(new Vector3f());
		sinAltitude = GridOverlay.getEclipticMatrix().transformDirection(direction).y;
	}

	private static float clamp(float value) {
		return Math.max(0.0f, Math.min(1.0f, value));
	}

	public static float getSkyBrightness() {
		return clamp(2.0f * sinAltitude + 0.5f);
	}

	public static float getFogBrightness() {
		return getSkyBrightness();
	}

	public static float getBlockBrightness() {
		return clamp(2.0f * sinAltitude + 0.2f);
	}

	public static float getStarVisibility() {
		float dark = clamp(1.0f - (2.0f * sinAltitude + 0.25f));
		return dark * dark * 0.5f;
	}

	/**
	 * The sky angle at which the game's own sun would stand at the real sun's altitude.
	 */
	public static float getSunsetAltitude() {
		return (90.0f - (float) Math.toDegrees(Math.asin(sinAltitude))) / 360.0f;
	}
}
