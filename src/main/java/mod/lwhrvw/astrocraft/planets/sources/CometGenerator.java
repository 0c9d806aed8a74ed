package mod.lwhrvw.astrocraft.planets.sources;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import mod.lwhrvw.astrocraft.planets.Body;
import mod.lwhrvw.astrocraft.planets.Comet;
import mod.lwhrvw.astrocraft.planets.position.Orbit;

/**
 * Comets "sun.comet-N" on random orbits, the same for the same seed.
 */
public class CometGenerator implements Source {

	private final List<Body> comets = new ArrayList<>();

	/**
	 * Arguments: count, seed and the largest semi-major axis in AU.
	 */
	public static CometGenerator buildWithArgs(String count, String seed, String maxAxis) {
		CometGenerator generator = new CometGenerator();
		Random random = new Random(Long.parseLong(seed));
		int total = Integer.parseInt(count);
		double max = Double.parseDouble(maxAxis);
		for (int n = 0; n < total; ++n) {
			double a = max * (0.1d + 0.9d * random.nextDouble());
			// Period in years from Kepler's third law around the sun
			Orbit orbit = new Orbit(a, Math.pow(a, 1.5d), 0.5d + 0.49d * random.nextDouble(), 180.0d * random.nextDouble())
					.sync(0.0d, 360.0d * random.nextDouble(), 360.0d * random.nextDouble(), 360.0d * random.nextDouble());
			generator.comets.add(new Comet("sun.comet-" + n, orbit, 5.0d + 10.0d * random.nextDouble(), 10.0d));
		}
		return generator;
	}

	@Override
	public Iterable<Body> getBodies() {
		return comets;
	}
}
