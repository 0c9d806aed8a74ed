/*
 * Tests the body tree built from dynamics lines: a JSON list served from the test namespace plus
 * two generated comets, rebuilt before each test on a new world object. The tests pick observers
 * by id, alias, mount or dimension, and they read positions, planet time, star variability,
 * config-defined bodies and point counts. They share the static CONFIG, and some of them reset
 * what they change.
 */
package mod.lwhrvw.astrocraft.planets;

import static mod.lwhrvw.astrocraft.Astrocraft.CONFIG;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonParser;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.time.Duration;
import java.time.Instant;
import java.util.HashSet;
import java.util.Set;

import mod.lwhrvw.astrocraft.Sky;
import mod.lwhrvw.astrocraft.config.AstrocraftConfig;
import mod.lwhrvw.astrocraft.planets.sources.JsonLoader;

import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3300;
import net.minecraft.class_638;

import org.joml.Vector3d;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class BodyTreeTest {

	/**
	 * The replace expands each "V:" entry into a star under 'star' at a default 'r' position with
	 * that variability, so the list holds seven bodies, four of them variable.
	 */
	private static final String BODIES = ("[{type: 'asteroid', primary: 'sun', id: 'probe', aliases: ['probe'], H: 5, position: {type: 'r', x: 5}},"
			+ " {type: 'comet', primary: 'sun', id: 'q', position: {type: 'orbit', q: 2, e: 0.5, T: 5.66}},"
			+ " {type: 'star', primary: 'star', id: 'pole', aliases: ['pole'], position: {type: 'equatorial', de: 90}},"
			+ " {V: {type: 'cepheid', period: 5, amplitude: 1}}, {V: {type: 'scatter', amplitude: 1}},"
			+ " {V: {type: 'eclipse', epoch: 2451545, period: 10, amplitude: 1, duration: 1}}, {V: {type: 'flare', period: 5, amplitude: 1}}]")
			.replace("V:", "type: 'star', primary: 'star', position: {type: 'r'}, variability:");

	// Serves test:bodies.json beside the mod's own assets.
	private final class_3300 manager = new class_3300() {
		@Override
		public InputStream open(class_2960 id) throws IOException {
			// Every id in the test namespace gets this list, not only bodies.json; other
			// namespaces read from the classpath.
			return id.method_12836().equals("test") ? stream(BODIES) : super.open(id);
		}
	};

	private static InputStream stream(String text) {
		return new ByteArrayInputStream(text.getBytes());
	}

	@BeforeEach
	void load() {
		class_310.method_1551().field_1687 = new class_638();
		// The comet-generator line passes count 2, seed 7 and largest axis 10, which
		// CometGenerator turns into sun.comet-0 and sun.comet-1 with axes from 1 to 10 AU, the
		// same on every run.
		PlanetManager.loadDynamics(manager, stream("json test:bodies.json\ncomet-generator 2 7 10\n"));
	}

	private static Vector3d observe(String observer) {
		CONFIG.observerPlanet = observer;
		PlanetManager.loadSources();
		return PlanetManager.getObserverPosition();
	}

	@Test
	void dynamicsLinesBuildTheTreeAndABadLineIsSkipped() {
		String log = Sky.capture(() -> PlanetManager.loadDynamics(manager,
				stream("json test:bodies.json\ncomet-generator two 7 10\ncomet-generator 2 7 10 # comets\n")));
		assertTrue(log.contains("Unable to load: comet-generator two 7 10"), log);
		assertEquals(0.0d, observe("probe").distance(5.0d, 0.0d, 0.0d), 1e-9d);
		// An unknown observer falls back to the earth, as the pluto case shows, so a differing
		// position proves that sun.comet-1 exists.
		assertNotEquals(observe("earth"), observe("sun.comet-1"));
	}

	@Test
	void observerFromAliasMountDimensionOrEarth() {
		Vector3d earth = observe("earth");
		// The moon's axis is 0.00256955 AU with eccentricity 0.0549, so its distance runs from
		// about 0.00243 to 0.00271 AU, within 0.00257 ± 0.0002.
		assertEquals(0.00257d, observe("moon").distance(earth), 0.0002d);
		assertEquals(earth, observe("Earth@surface:40,10"));
		assertEquals(40.0d, PlanetManager.getObserverMount().getLatitude());
		assertEquals(earth, observe("pluto"));

		AstrocraftConfig.DimensionObserver nether = new AstrocraftConfig.DimensionObserver();
		nether.dimension = "minecraft:the_nether";
		nether.observer = "probe";
		CONFIG.dimensionObservers.add(nether);
		class_310.method_1551().field_1687.dimension = class_2960.method_43902("minecraft", "the_nether");
		assertEquals(0.0d, observe("earth").distance(5.0d, 0.0d, 0.0d), 1e-9d);
		CONFIG.dimensionObservers.clear();
	}

	@Test
	void positions() {
		observe("earth");
		// The earth's mean longitude at J2000 is 100.46457 in EssentialBodies, so the sun, seen
		// from it, lies near 100.46 + 180 = 280.46.
		assertEquals(280.4d, PlanetManager.getTropicalAngle(), 0.5d);
		// Perihelion distance q at the default epoch J2000, where M = 0
		assertEquals(2.0d, observe("sun.q").length(), 1e-6d);
		// A pole at declination 90, tilted by the 23.45-degree obliquity, sits at ecliptic
		// latitude 90 - 23.45 = 66.55.
		Vector3d pole = observe("pole");
		assertEquals(66.55d, Math.toDegrees(Math.asin(pole.z / pole.length())), 0.01d);
	}

	@Test
	void variabilityChangesTheMagnitudeOverTime() {
		JsonLoader loader = new JsonLoader();
		loader.loadJson(manager, "test:bodies.json");
		int changing = 0;
		for (Body body : loader.getBodies()) {
			Set<Double> magnitudes = new HashSet<>();
			// The instanceof check in the loop condition gives non-star bodies an empty set; stars
			// are sampled at days 0, 2.5, 5 and 7.5, passed in years.
			for (double days = 0.0d; days < 10.0d && body instanceof StarBody star; days += 2.5d) {
				magnitudes.add(star.getMagnitude(1e6d, days / 365.25d));
			}
			if (magnitudes.size() > 1) ++changing;
		}
		assertEquals(3, changing);
	}

	@Test
	void planetTimeFromTheWorldOrLive() {
		CONFIG.planetTimeOptions.yearLength = 10.0d;
		CONFIG.planetTimeOptions.seedTime = 2.0d;
		Sky.setTime(5L * 24000L);
		// 5 days of 24000 ticks in a 10-day year is 0.5 year, added to the seed time of 2.0.
		assertEquals(2.5d, PlanetManager.getPlanetTime(), 1e-9d);

		CONFIG.planetTimeOptions.liveMode = true;
		Duration sinceJ2000 = Duration.between(Instant.parse("2000-01-01T12:00:00Z"), Instant.now());
		// One hour, the most that toHours truncates, is about 0.0001 year, well inside the 0.001
		// tolerance.
		assertEquals(sinceJ2000.toHours() / 24.0d / 365.25d, PlanetManager.getPlanetTime(), 0.001d);
		CONFIG.planetTimeOptions = new AstrocraftConfig.PlanetTimeOptions();
	}

	@Test
	void configBodiesAndStarNamespaces() {
		CONFIG.customPlanets.add(JsonParser.parseString("{type: 'asteroid', id: 'mine', position: {type: 'r', x: 3}}").getAsJsonObject());
		CONFIG.customStars.add(JsonParser.parseString("{type: 'star', id: 'own', position: {type: 'r', x: 1}}").getAsJsonObject());
		PlanetManager.loadDynamics(manager, stream("json test:bodies.json"));
		assertEquals(0.0d, observe("sun.mine").distance(3.0d, 0.0d, 0.0d), 1e-9d);
		assertEquals(0.0d, observe("custom-star.own").distance(1.0d, 0.0d, 0.0d), 1e-9d);

		observe("earth");
		int shown = points();
		CONFIG.enableRealStars = false;
		int withoutReal = points();
		assertTrue(withoutReal < shown);
		CONFIG.enableCustomStars = false;
		assertEquals(withoutReal - 1, points());
	}

	private static int points() {
		return Sky.lastCount(Sky.capture(() -> {
			PlanetManager.renderAll();
			PlanetRenderer.render();
		}), "field_27382") / 4;
	}
}
