package mod.lwhrvw.astrocraft.planets.position;

import org.joml.Vector3d;

/**
 * A Kepler orbit around the parent. Angles in degrees, times in years.
 */
public class Orbit implements Positioner {

	private final double a, period, e, i;

	private double epoch, node, perihelion, meanLongitude;

	public Orbit(double a, double period, double e, double i) {
		this.a = a;
		this.period = period;
		this.e = e;
		this.i = Math.toRadians(i);
	}

	/**
	 * Sets the ascending node, longitude of perihelion and mean longitude at the epoch.
	 */
	public Orbit sync(double epoch, double node, double perihelion, double meanLongitude) {
		this.epoch = epoch;
		this.node = Math.toRadians(node);
		this.perihelion = Math.toRadians(perihelion);
		this.meanLongitude = Math.toRadians(meanLongitude);
		return this;
	}

	@Override
	public Vector3d getPosition(double t) {
		double meanAnomaly = Math.IEEEremainder(meanLongitude - perihelion + 2.0d * Math.PI * (t - epoch) / period, 2.0d * Math.PI);
		// Kepler's equation M = E - e sin E, by Newton's method
		double E = meanAnomaly + e * Math.sin(meanAnomaly);
		for (int n = 0; n < 50; ++n) {
			double step = (E - e * Math.sin(E) - meanAnomaly) / (1.0d - e * Math.cos(E));
			E -= step;
			if (Math.abs(step) < 1e-12d) break;
		}
		return new Vector3d(a * (Math.cos(E) - e), a * Math.sqrt(1.0d - e * e) * Math.sin(E), 0.0d)
				.rotateZ(perihelion - node).rotateX(i).rotateZ(node);
	}
}
