/*
 * A sunlit body whose apparent magnitude comes from its diameter, its albedo, its distances to the
 * sun and the observer, and its model's phase correction. It passes its diameter and model to
 * PlanetRenderer, so it is drawn as a disc rather than a point.
 */
package mod.lwhrvw.astrocraft.planets;

import mod.lwhrvw.astrocraft.planets.ModelManager.Model;
import mod.lwhrvw.astrocraft.planets.position.Positioner;

import org.joml.Vector3d;
import org.joml.Vector3f;

/**
 * A body that shines by reflected light, drawn with its model.
 */
public class Planet extends Body {

	// 1329 km in AU: the diameter of a body of magnitude 0 and albedo 1
	private static final double REFERENCE_DIAMETER = 8.8838e-6d;

	private final String modelID;

	private final double diameter, albedo;

	private final Vector3f color;

	public Planet(String id, Positioner positioner, String modelID, double diameter, double albedo, Vector3f color) {
		super(id, positioner);
		this.modelID = modelID;
		this.diameter = diameter;
		this.albedo = albedo;
		this.color = color;
	}

	@Override
	protected void draw(StarBody sun, Vector3d relative, Vector3d sunRelative, double t) {
		// getModel falls back to a default model for an unknown id, so model is never null here.
		Model model = PlanetRenderer.getModel(modelID);
		// Example: a diameter equal to REFERENCE_DIAMETER with albedo 1 gives 5 * log10(1) = 0;
		// raising the albedo to 4 halves the ratio and gives about -1.5.
		double absMag = 5.0d * Math.log10(REFERENCE_DIAMETER / (diameter * Math.sqrt(albedo)));
		double magnitude = absMag + 5.0d * Math.log10(relative.distance(sunRelative) * relative.length())
				+ model.getPhaseReduction(getPhaseAngle(relative, sunRelative));
		PlanetRenderer.add(relative, sunRelative, diameter, magnitude, color, model);
	}
}
