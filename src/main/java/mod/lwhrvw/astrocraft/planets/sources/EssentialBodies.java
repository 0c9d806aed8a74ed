/*
 * Supplies two planets, the earth under the sun and the moon under the earth by their dotted ids,
 * building them anew on every call and giving each a one-word alias.
 */
package mod.lwhrvw.astrocraft.planets.sources;

import java.util.List;

import mod.lwhrvw.astrocraft.planets.Body;
import mod.lwhrvw.astrocraft.planets.Planet;
import mod.lwhrvw.astrocraft.planets.position.Orbit;
import mod.lwhrvw.astrocraft.utils.ColorUtils;

/**
 * The earth and the moon, so that the default observer always exists. Mean J2000 elements.
 */
public class EssentialBodies implements Source {

	@Override
	public Iterable<Body> getBodies() {
		Body earth = new Planet("sun.earth", new Orbit(1.00000261d, 1.0000174d, 0.01671123d, 0.0d)
				.sync(0.0d, 0.0d, 102.93768d, 100.46457d), "terrestrial", 8.5175e-5d, 0.367d, ColorUtils.fromHex(0x6b93d6));
		// A period of 0.0748013 years is about 27.32 days, and 0.00256955 AU is about 384,400 km.
		Body moon = new Planet("sun.earth.moon", new Orbit(0.00256955d, 0.0748013d, 0.0549d, 5.145d)
				.sync(0.0d, 125.045d, 83.353d, 218.316d), "moon", 2.3222e-5d, 0.12d, ColorUtils.fromIndex(0.92d));
		return List.of(earth.alias(new String[] { "earth" }), moon.alias(new String[] { "moon" }));
	}
}
