package mod.lwhrvw.astrocraft.planets.position;

import org.joml.Matrix3d;
import org.joml.Vector3d;

public interface Positioner {

	/**
	 * Position in the frame of the parent's children, in AU, at t years since J2000.
	 */
	Vector3d getPosition(double t);

	/**
	 * Turns the children's coordinates into the parent's children's frame.
	 */
	default Matrix3d getFrame(double t) {
		return new Matrix3d();
	}
}
