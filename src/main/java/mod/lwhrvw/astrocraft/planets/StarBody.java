package mod.lwhrvw.astrocraft.planets;

import java.util.Random;

import mod.lwhrvw.astrocraft.planets.position.Positioner;

import org.joml.Vector3d;
import org.joml.Vector3f;

/**
 * A star: the observer's sun is drawn with the model "sun", others as points. Variability
 * amplitudes are in magnitudes, peak to peak; periods and durations in days.
 */
public class StarBody extends Body {

	private static final double AU_PER_PARSEC = 206264.806d;

	private final double absMag, diameter;

	private final Vector3f color;

	private final Random random = new Random();

	private double period, amplitude, scatter;

	private double eclipseEpoch, eclipsePeriod, depth, duration, secondaryDepth;

	public StarBody(String id, Positioner positioner, double absMag, double diameter, Vector3f color) {
		super(id, positioner);
		this.absMag = absMag;
		this.diameter = diameter;
		this.color = color;
	}

	public void setPeriodicVariability(double period, double amplitude) {
		this.period = period;
		this.amplitude = amplitude;
	}

	public void setScatter(double amplitude) {
		scatter = amplitude;
	}

	/**
	 * The primary eclipse is centred on the epoch (years since J2000), the secondary half a period
	 * later; each lasts the duration.
	 */
	public void setPeriodicEclipse(double epoch, double period, double depth, double duration, double secondaryDepth) {
		eclipseEpoch = epoch;
		eclipsePeriod = period;
		this.depth = depth;
		this.duration = duration;
		this.secondaryDepth = secondaryDepth;
	}

	/**
	 * Apparent magnitude at the distance in AU, at t years since J2000.
	 */
	public double getMagnitude(double distance, double t) {
		double magnitude = absMag + 5.0d * Math.log10(distance / AU_PER_PARSEC) - 5.0d;
		double days = t * 365.25d;
		if (period > 0.0d) magnitude += amplitude / 2.0d * Math.sin(2.0d * Math.PI * days / period);
		if (scatter > 0.0d) magnitude += scatter * (random.nextDouble() - 0.5d);
		if (eclipsePeriod > 0.0d) {
			double sinceEclipse = ((days - eclipseEpoch * 365.25d) % eclipsePeriod + eclipsePeriod) % eclipsePeriod;
			if (Math.min(sinceEclipse, eclipsePeriod - sinceEclipse) < duration / 2.0d) {
				magnitude += depth;
			} else if (Math.abs(sinceEclipse - eclipsePeriod / 2.0d) < duration / 2.0d) {
				magnitude += secondaryDepth;
			}
		}
		return magnitude;
	}

	@Override
	protected void draw(StarBody sun, Vector3d relative, Vector3d sunRelative, double t) {
		PlanetRenderer.add(relative, sunRelative, diameter, getMagnitude(relative.length(), t), color,
				sun == this ? PlanetRenderer.getModel("sun") : null);
	}
}
