/*
 * Checks that the mod starts from its entrypoint with the observer taken from
 * config/astrocraft.json, here Mars, and that the next frame draws the sun and placeholder
 * textures and puts the sun near longitude 180.
 */
package mod.lwhrvw.astrocraft;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import mod.lwhrvw.astrocraft.planets.PlanetManager;

import org.junit.jupiter.api.Test;

class StartTest {

	@Test
	void startsFromTheEntrypointAndDrawsTheSkyFromTheConfigObserver() throws Exception {
		Path config = Path.of("config", "astrocraft.json");
		Files.createDirectories(config.getParent());
		Files.writeString(config, "{\"observerPlanet\": \"Mars\"}");
		// The file is deleted in finally, so it is gone whether start succeeds or throws.
		try {
			Sky.start(6000L);
		} finally {
			Files.delete(config);
		}
		String draws = Sky.frame();
		assertTrue(draws.contains("texture astrocraft:textures/sun.png"), draws);
		assertTrue(draws.contains("texture astrocraft:textures/placeholder.png"), draws);
		// Seen from Mars at J2000 the sun stands near longitude 180, from the earth near 280.
		assertEquals(180.0d, PlanetManager.getTropicalAngle(), 10.0d);
	}
}
