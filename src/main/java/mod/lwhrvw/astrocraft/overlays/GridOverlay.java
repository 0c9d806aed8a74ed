package mod.lwhrvw.astrocraft.overlays;

import java.util.function.Supplier;

import mod.lwhrvw.astrocraft.Astrocraft;
import mod.lwhrvw.astrocraft.MathFuncs;
import mod.lwhrvw.astrocraft.config.AstrocraftConfig;
import mod.lwhrvw.astrocraft.planets.Body;
import mod.lwhrvw.astrocraft.planets.PlanetManager;
import mod.lwhrvw.astrocraft.utils.RenderUtils;

import net.minecraft.class_287;

import org.joml.Matrix4f;
import org.joml.Vector3d;
import org.joml.Vector3f;

/**
 * The lines of one coordinate frame, and the matrices that turn each frame's vectors (pole on z)
 * into world directions (+x east, +y up, +z south).
 */
public class GridOverlay {

	private static final float OBLIQUITY = (float) Math.toRadians(23.45d);

	private static final float DISTANCE = 100.0f;

	private static final int STEP = 15;

	// Galactic to equatorial: x to the galactic centre, z to the galactic pole
	private static final Matrix4f GALACTIC = galactic(MathFuncs.fromSpherical(266.40d, -28.94d, 1.0d),
			MathFuncs.fromSpherical(192.86d, 27.13d, 1.0d));

	private final AstrocraftConfig.GridOptions options;

	private final Supplier<Matrix4f> matrix;

	public GridOverlay(AstrocraftConfig.GridOptions options, Supplier<Matrix4f> matrix) {
		this.options = options;
		this.matrix = matrix;
	}

	private static Matrix4f galactic(Vector3d x, Vector3d z) {
		Vector3d y = z.cross(x, new Vector3d());
		return new Matrix4f((float) x.x, (float) x.y, (float) x.z, 0.0f, (float) y.x, (float) y.y, (float) y.z, 0.0f,
				(float) z.x, (float) z.y, (float) z.z, 0.0f, 0.0f, 0.0f, 0.0f, 1.0f);
	}

	/**
	 * x to the north, y to the west, z to the zenith.
	 */
	public static Matrix4f getAzimuthalMatrix() {
		return new Matrix4f(0.0f, 0.0f, -1.0f, 0.0f, -1.0f, 0.0f, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 1.0f);
	}

	/**
	 * The pole stands at the observer's latitude toward north; the sun is on the meridian at tick
	 * 6000.
	 */
	public static Matrix4f getEquatorialMatrix() {
		Body mount = PlanetManager.getObserverMount();
		double latitude = mount != null ? mount.getLatitude() : 0.0d;
		double longitude = mount != null ? mount.getLongitude() : 0.0d;
		double sidereal = 360.0d * (Astrocraft.getWorldTime() - 6000.0d) / 24000.0d + PlanetManager.getTropicalAngle() + longitude;
		float sin = (float) Math.sin(Math.toRadians(latitude));
		float cos = (float) Math.cos(Math.toRadians(latitude));
		return new Matrix4f(0.0f, cos, sin, 0.0f, 1.0f, 0.0f, 0.0f, 0.0f, 0.0f, sin, -cos, 0.0f, 0.0f, 0.0f, 0.0f, 1.0f)
				.rotateZ((float) Math.toRadians(-sidereal));
	}

	public static Matrix4f getEclipticMatrix() {
		return getEquatorialMatrix().rotateX(OBLIQUITY);
	}

	public static Matrix4f getGalacticMatrix() {
		return getEquatorialMatrix().mul(GALACTIC);
	}

	/**
	 * Adds a line between two points of the frame, given in degrees.
	 */
	static void addLine(class_287 bufferBuilder, Matrix4f matrix, int argb, double lon1, double lat1, double lon2, double lat2) {
		for (Vector3d point : new Vector3d[] { MathFuncs.fromSpherical(lon1, lat1, DISTANCE), MathFuncs.fromSpherical(lon2, lat2, DISTANCE) }) {
			bufferBuilder.method_22918(matrix, (float) point.x, (float) point.y, (float) point.z).method_39415(argb);
			RenderUtils.nextVertex(bufferBuilder);
		}
	}

	/**
	 * Parallels and meridians every 15 degrees, when shown.
	 */
	public void render(class_287 bufferBuilder) {
		if (!options.show) return;
		Matrix4f frame = matrix.get();
		int argb = 0xff000000 | Integer.parseInt(options.color.replace("#", ""), 16);
		for (int lon = 0; lon < 360; lon += STEP) {
			for (int lat = -90; lat < 90; lat += STEP) {
				addLine(bufferBuilder, frame, argb, lon, lat, lon, lat + STEP);
				if (lat > -90) addLine(bufferBuilder, frame, argb, lon, lat, lon + STEP, lat);
			}
		}
	}
}
