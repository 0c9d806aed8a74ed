package mod.lwhrvw.astrocraft.utils;

import org.joml.Vector3f;

/**
 * Colours as vectors with components 0..1.
 */
public class ColorUtils {

	// Wavelengths in metres taken for red, green and blue
	private static final double[] WAVELENGTHS = { 610e-9d, 550e-9d, 465e-9d };

	public static Vector3f fromHex(int hex) {
		return new Vector3f((hex >> 16 & 0xff) / 255.0f, (hex >> 8 & 0xff) / 255.0f, (hex & 0xff) / 255.0f);
	}

	/**
	 * A black body's spectrum at the three wavelengths, scaled so that the brightest is 1.
	 */
	public static Vector3f fromTemperature(double kelvin) {
		double[] rgb = new double[3];
		for (int i = 0; i < 3; ++i) {
			double wavelength = WAVELENGTHS[i];
			rgb[i] = 1.0d / (Math.pow(wavelength, 5) * Math.expm1(0.014388d / (wavelength * kelvin)));
		}
		double max = Math.max(rgb[0], Math.max(rgb[1], rgb[2]));
		return new Vector3f((float) (rgb[0] / max), (float) (rgb[1] / max), (float) (rgb[2] / max));
	}

	/**
	 * From the B-V colour index, through the temperature (Ballesteros' formula).
	 */
	public static Vector3f fromIndex(double bv) {
		return fromTemperature(4600.0d * (1.0d / (0.92d * bv + 1.7d) + 1.0d / (0.92d * bv + 0.62d)));
	}
}
