/*
 * Tests the overlays by counting vertices in the renderer's printed draw lines. Constellation
 * lines follow their config switch, and enabled grids add lines. The grid matrices must point
 * their poles right for latitude 40, and a resource manager that fails must get the constellations
 * logged while the grids still draw.
 */
package mod.lwhrvw.astrocraft.overlays;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.FileNotFoundException;
import java.io.InputStream;

import mod.lwhrvw.astrocraft.Astrocraft;
import mod.lwhrvw.astrocraft.Sky;
import mod.lwhrvw.astrocraft.planets.PlanetManager;

import net.minecraft.class_2960;
import net.minecraft.class_3300;

import org.joml.Vector3f;
import org.junit.jupiter.api.Test;

class OverlayTest {

	/**
	 * Returns the vertex count of the last field_29344 draw printed while rendering the overlays,
	 * or 0 when there is none.
	 */
	private static int lines() {
		return Sky.lastCount(Sky.capture(OverlayManager::render), "field_29344");
	}

	@Test
	void constellationsAndGridsWhenShown() throws Exception {
		Sky.start(6000L);
		int constellations = lines();
		assertTrue(constellations > 0);
		Astrocraft.CONFIG.showConstellations = false;
		assertEquals(0, lines());
		Astrocraft.CONFIG.eclipticGridOptions.show = true;
		assertTrue(lines() > 0);
	}

	@Test
	void poles() throws Exception {
		Sky.start(6000L);
		Astrocraft.CONFIG.observerPlanet = "earth@surface:40,0";
		PlanetManager.loadSources();
		Vector3f pole = GridOverlay.getEquatorialMatrix().transformDirection(new Vector3f(0.0f, 0.0f, 1.0f));
		// sin 40 is about 0.643 and cos 40 about 0.766, so the equatorial z axis must land on (0,
		// 0.643, -0.766); the azimuthal one, below, must point straight up the y axis.
		assertEquals(0.0f, pole.distance(0.0f, (float) Math.sin(Math.toRadians(40.0d)), (float) -Math.cos(Math.toRadians(40.0d))), 1e-5f);
		assertEquals(0.0f, GridOverlay.getAzimuthalMatrix().transformDirection(new Vector3f(0.0f, 0.0f, 1.0f)).distance(0.0f, 1.0f, 0.0f), 1e-6f);
	}

	@Test
	void missingConstellationsAreLoggedAndGridsStillDraw() {
		String log = Sky.capture(() -> OverlayManager.load(new class_3300() {
			@Override
			public InputStream open(class_2960 id) throws java.io.IOException {
				throw new FileNotFoundException(id.toString());
			}
		}));
		assertTrue(log.contains("Unable to load constellations"), log);
		Astrocraft.CONFIG.azimuthalGridOptions.show = true;
		assertTrue(lines() > 0);
		// Switches the grid back off, since CONFIG is shared with later tests.
		Astrocraft.CONFIG.azimuthalGridOptions.show = false;
	}
}
