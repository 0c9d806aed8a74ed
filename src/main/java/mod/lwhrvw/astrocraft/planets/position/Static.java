/*
 * Places a body at fixed coordinates for every time t, with the default unrotated frame for its
 * children.
 */
package mod.lwhrvw.astrocraft.planets.position;

import org.joml.Vector3d;

public class Static implements Positioner {

	private final double x, y, z;

	public Static(double x, double y, double z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	@Override
	public Vector3d getPosition(double t) {
		return new Vector3d(x, y, z);
	}
}
