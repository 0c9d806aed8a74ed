package mod.lwhrvw.astrocraft.planets.position;

import mod.lwhrvw.astrocraft.MathFuncs;

import org.joml.Vector3d;

/**
 * Right ascension and declination in degrees, distance in AU.
 */
public class Equatorial implements Positioner {

	private final double ra, de, dist;

	private double epoch, dRa, dDe, dDist;

	public Equatorial(double ra, double de, double dist) {
		this.ra = ra;
		this.de = de;
		this.dist = dist;
	}

	/**
	 * Rates per year from the epoch: degrees for ra and de, AU for the distance.
	 */
	public void setProperMotion(double epoch, double dRa, double dDe, double dDist) {
		this.epoch = epoch;
		this.dRa = dRa;
		this.dDe = dDe;
		this.dDist = dDist;
	}

	@Override
	public Vector3d getPosition(double t) {
		double years = t - epoch;
		return MathFuncs.fromSpherical(ra + dRa * years, de + dDe * years, dist + dDist * years);
	}
}
