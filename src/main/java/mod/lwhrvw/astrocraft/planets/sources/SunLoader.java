/*
 * Supplies a single star with the undotted id "sun", fixed at the origin and coloured as a 5772 K
 * black body by ColorUtils.
 */
package mod.lwhrvw.astrocraft.planets.sources;

import java.util.List;

import mod.lwhrvw.astrocraft.planets.Body;
import mod.lwhrvw.astrocraft.planets.StarBody;
import mod.lwhrvw.astrocraft.planets.position.Static;
import mod.lwhrvw.astrocraft.utils.ColorUtils;

public class SunLoader implements Source {

	@Override
	public Iterable<Body> getBodies() {
		// Absolute magnitude 4.83, diameter 1392700 km in AU
		return List.of(new StarBody("sun", new Static(0.0d, 0.0d, 0.0d), 4.83d, 9.3096e-3d, ColorUtils.fromTemperature(5772.0d)));
	}
}
