package mod.lwhrvw.astrocraft.planets.position;

import org.joml.Matrix3d;
import org.joml.Vector3d;

/**
 * Places like the wrapped positioner, and turns its children's frame by the given angles (degrees,
 * about x, then y, then z). 23.45 about x turns the ecliptic into the equatorial frame, so children
 * given in equatorial coordinates land in the ecliptic.
 */
public class Rotator implements Positioner {

	private final Positioner positioner;

	private final Matrix3d frame;

	public Rotator(Positioner positioner, double x, double y, double z) {
		this.positioner = positioner;
		frame = new Matrix3d().rotationXYZ(Math.toRadians(x), Math.toRadians(y), Math.toRadians(z)).transpose();
	}

	@Override
	public Vector3d getPosition(double t) {
		return positioner.getPosition(t);
	}

	@Override
	public Matrix3d getFrame(double t) {
		return new Matrix3d(frame);
	}
}
