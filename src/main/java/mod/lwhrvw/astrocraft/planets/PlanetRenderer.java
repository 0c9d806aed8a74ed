package mod.lwhrvw.astrocraft.planets;

import com.mojang.blaze3d.systems.RenderSystem;

import java.util.ArrayList;
import java.util.List;

import mod.lwhrvw.astrocraft.Astrocraft;
import mod.lwhrvw.astrocraft.MathFuncs;
import mod.lwhrvw.astrocraft.overlays.GridOverlay;
import mod.lwhrvw.astrocraft.planets.ModelManager.Model;
import mod.lwhrvw.astrocraft.utils.RenderUtils;

import net.minecraft.class_286;
import net.minecraft.class_287;
import net.minecraft.class_290;
import net.minecraft.class_293;

import org.joml.Matrix4f;
import org.joml.Vector3d;
import org.joml.Vector3f;

/**
 * Collects the bodies while the tree is drawn, and draws the last compiled set in each sky frame.
 * Each body is a quad whose matrix, in the ecliptic frame, turns -y to the body and x toward the
 * sun; sizes are angular radii (radians, as BufferHelper scales by 100).
 */
public class PlanetRenderer {

	// Magnitude drawn at full colour
	private static final double REFERENCE_MAGNITUDE = 0.0d;

	private static final float POINT_RADIUS = 0.003f;

	private static final float MIN_MODEL_RADIUS = 0.005f;

	private static final float GLARE_SCALE = 4.0f;

	// Frames of a phases texture, side by side from full (phase angle 0) to new (180)
	private static final int PHASE_FRAMES = 8;

	private static final Model DEFAULT_MODEL = new Model(ModelManager.defaults);

	private record Entry(Matrix4f frame, float radius, Vector3f color, Model model, int phaseFrame) {}

	private static List<Entry> entries = new ArrayList<>();

	private static List<Entry> compiled = List.of();

	public static Model getModel(String id) {
		Model model = ModelManager.getModel(id);
		return model != null ? model : DEFAULT_MODEL;
	}

	public static void init() {
		entries = new ArrayList<>();
	}

	/**
	 * Adds a body from its and the sun's positions relative to the observer; a body with no model
	 * is a point.
	 */
	public static void add(Vector3d relative, Vector3d sunRelative, double diameter, double magnitude, Vector3f color, Model model) {
		Vector3f direction = relative.normalize(new Vector3d()).get(new Vector3f());
		Vector3f side = sunRelative.normalize(new Vector3d()).get(new Vector3f()).orthogonalizeUnit(direction);
		if (!side.isFinite()) side = new Vector3f(0.0f, 0.0f, 1.0f).orthogonalizeUnit(direction);
		Vector3f up = new Vector3f(direction).negate();
		Vector3f third = side.cross(up, new Vector3f());
		Matrix4f frame = new Matrix4f(side.x, side.y, side.z, 0.0f, up.x, up.y, up.z, 0.0f, third.x, third.y, third.z, 0.0f,
				0.0f, 0.0f, 0.0f, 1.0f);

		float brightness = (float) Math.pow(10.0d, -0.4d * (magnitude - REFERENCE_MAGNITUDE));
		float radius = model == null ? POINT_RADIUS
				: Math.max(MIN_MODEL_RADIUS, (float) (diameter / relative.length() / 2.0d));
		int phaseFrame = (int) Math.round(MathFuncs.getPhaseAngle(relative, sunRelative) / 180.0d * (PHASE_FRAMES - 1));
		entries.add(new Entry(frame, radius, new Vector3f(color).mul(brightness), model, phaseFrame));
	}

	public static void compile() {
		compiled = entries;
	}

	public static void render() {
		Matrix4f ecliptic = GridOverlay.getEclipticMatrix();
		RenderUtils.useBlend(false, false);

		// Bodies with a model
		RenderSystem.setShader(RenderUtils.getPositionTexProgram());
		for (Entry entry : compiled) {
			if (entry.model() != null) renderModel(entry, new Matrix4f(ecliptic).mul(entry.frame()));
		}

		// Points, in one buffer, fading with the daylight
		class_287 bufferBuilder = RenderUtils.setupBuffer(class_293.class_5596.field_27382, class_290.field_1576);
		for (Entry entry : compiled) {
			if (entry.model() != null) continue;
			Matrix4f matrix = new Matrix4f(ecliptic).mul(entry.frame());
			Vector3f color = entry.color();
			int argb = 0xff000000 | channel(color.x) << 16 | channel(color.y) << 8 | channel(color.z);
			float r = 100.0f * entry.radius();
			for (int corner = 0; corner < 4; ++corner) {
				float x = (corner == 1 || corner == 2) ? r : -r;
				float z = corner < 2 ? r : -r;
				bufferBuilder.method_22918(matrix, x, -100.0f, z).method_39415(argb);
				RenderUtils.nextVertex(bufferBuilder);
			}
		}
		RenderSystem.setShader(RenderUtils.getPositionColorProgram());
		float visibility = Astrocraft.getVisibility();
		RenderSystem.setShaderColor(visibility, visibility, visibility, 1.0f);
		class_287.class_7433 builtMesh = bufferBuilder.method_43575();
		if (builtMesh != null) {
			class_286.method_43433(builtMesh);
		}
		RenderSystem.setShaderColor(1.0f, 1.0f, 1.0f, 1.0f);
	}

	private static int channel(float value) {
		return (int) (255.0f * Math.min(1.0f, value));
	}

	/**
	 * SUN: texture and glare; MOON: the phase frame; MAIN: texture, or the phase frame when the
	 * model has phases, and glare.
	 */
	private static void renderModel(Entry entry, Matrix4f matrix) {
		Model model = entry.model();
		Model.Renderer renderer = model.getRenderer();
		long count = model.useColor(entry.color());
		RenderUtils.BufferHelper disc = new RenderUtils.BufferHelper(entry.radius());
		if (renderer == Model.Renderer.MOON || (renderer == Model.Renderer.MAIN && model.hasPhases())) {
			model.usePhases();
			disc.texture((float) entry.phaseFrame() / PHASE_FRAMES, 0.0f, (entry.phaseFrame() + 1.0f) / PHASE_FRAMES, 1.0f);
		} else {
			model.useTexture();
			disc.texture();
		}
		for (long i = 0; i < count; ++i) {
			disc.draw(matrix);
		}
		if (renderer != Model.Renderer.MOON) {
			model.useGlare();
			new RenderUtils.BufferHelper(GLARE_SCALE * entry.radius()).texture().draw(matrix);
		}
	}
}
