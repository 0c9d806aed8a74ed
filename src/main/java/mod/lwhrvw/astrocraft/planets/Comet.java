/*
 * A comet drawn as a point, with its brightness from the law in the class comment and a fixed pale
 * blue colour.
 */
package mod.lwhrvw.astrocraft.planets;

import mod.lwhrvw.astrocraft.planets.position.Positioner;

import org.joml.Vector3d;
import org.joml.Vector3f;

/**
 * A point with m = M1 + 5 log10(distance to observer) + K1 log10(distance to sun).
 */
public class Comet extends Body {

	private static final Vector3f COLOR = new Vector3f(0.8f, 0.9f, 1.0f);

	private final double M1, K1;

	public Comet(String id, Positioner positioner, double M1, double K1) {
		super(id, positioner);
		this.M1 = M1;
		this.K1 = K1;
	}

	@Override
	protected void draw(StarBody sun, Vector3d relative, Vector3d sunRelative, double t) {
		// Example: with M1 5 and K1 10, at 2 AU from the observer and 1 AU from the sun, the
		// magnitude is 5 + 5 * 0.301 + 0, about 6.5.
		double magnitude = M1 + 5.0d * Math.log10(relative.length()) + K1 * Math.log10(relative.distance(sunRelative));
		PlanetRenderer.add(relative, sunRelative, 0.0d, magnitude, COLOR, null);
	}
}
