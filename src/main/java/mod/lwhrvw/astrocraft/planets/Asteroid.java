/*
 * Computes a small body's apparent magnitude with the H, G asteroid formula and its two phase
 * functions, then passes it to PlanetRenderer as a point with zero diameter and no model.
 */
package mod.lwhrvw.astrocraft.planets;

import mod.lwhrvw.astrocraft.planets.position.Positioner;

import org.joml.Vector3d;
import org.joml.Vector3f;

/**
 * A point whose magnitude follows the H, G system.
 */
public class Asteroid extends Body {

	private final double H, G;

	private final Vector3f color;

	public Asteroid(String id, Positioner positioner, double H, double G, Vector3f color) {
		super(id, positioner);
		this.H = H;
		this.G = G;
		this.color = color;
	}

	@Override
	protected void draw(StarBody sun, Vector3d relative, Vector3d sunRelative, double t) {
		// Example: at phase angle 0 the half-angle tangent is 0, so phi1 = phi2 = 1 and the last
		// term vanishes; at 1 AU from both the sun and the observer the magnitude is exactly H.
		double tanHalfPhase = Math.tan(Math.toRadians(getPhaseAngle(relative, sunRelative)) / 2.0d);
		double phi1 = Math.exp(-3.33d * Math.pow(tanHalfPhase, 0.63d));
		double phi2 = Math.exp(-1.87d * Math.pow(tanHalfPhase, 1.22d));
		double magnitude = H + 5.0d * Math.log10(relative.distance(sunRelative) * relative.length())
				- 2.5d * Math.log10((1.0d - G) * phi1 + G * phi2);
		PlanetRenderer.add(relative, sunRelative, 0.0d, magnitude, color, null);
	}
}
