package mod.lwhrvw.astrocraft;

import org.joml.Vector3d;

/**
 * Spherical coordinates and angles, all in degrees.
 */
public class MathFuncs {

	public static Vector3d fromSpherical(double longitude, double latitude, double distance) {
		double lon = Math.toRadians(longitude);
		double lat = Math.toRadians(latitude);
		return new Vector3d(Math.cos(lat) * Math.cos(lon), Math.cos(lat) * Math.sin(lon), Math.sin(lat)).mul(distance);
	}

	/**
	 * The angle at a body between the sun and the observer, from the body's and the sun's
	 * positions relative to the observer.
	 */
	public static double getPhaseAngle(Vector3d relative, Vector3d sunRelative) {
		return Math.toDegrees(new Vector3d(sunRelative).sub(relative).angle(new Vector3d(relative).negate()));
	}
}
