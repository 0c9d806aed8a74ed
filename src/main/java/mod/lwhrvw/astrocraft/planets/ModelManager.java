package mod.lwhrvw.astrocraft.planets;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.mojang.blaze3d.systems.RenderSystem;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.util.HashMap;

import mod.lwhrvw.astrocraft.Astrocraft;
import mod.lwhrvw.astrocraft.utils.ColorUtils;

import net.minecraft.class_2960;
import net.minecraft.class_3532;

import org.joml.Vector3f;

/**
 * Turns JSON model data into models. A model takes unset fields from its parent first, then from
 * the defaults.
 */
public class ModelManager {
	
	public static class Model {
		
		// Enum
		
		public enum Renderer {
			MAIN, SUN, MOON
		}
		
		// Fields
		
		public Renderer renderer;
		
		private class_2960 texture;
		
		private class_2960 phases;
		
		private class_2960 glare;
		
		private Vector3f refColor;
		
		private double[] phaseCurveCoefficients;

		// Constructor
		
		public Model(ModelData data) {
			renderer = data.renderer;
			texture = (data.texture != null) ? class_2960.method_12838(data.texture, ':') : null;
			phases = (data.phases != null) ? class_2960.method_12838(data.phases, ':') : null;
			glare = (data.glare != null) ? class_2960.method_12838(data.glare, ':') : null;
			refColor = ColorUtils.fromHex(data.refColor);
			phaseCurveCoefficients = data.phaseCurveCoefficients;
		}
		
		// Getters
		
		public Renderer getRenderer() {
			return renderer;
		}
		
		// Shader texture and color management
		public void useTexture() {
			RenderSystem.setShaderTexture(0, texture);
		}
		
		public boolean hasPhases() {
			return phases != null;
		}
		
		public void usePhases() {
			RenderSystem.setShaderTexture(0, phases);
		}
		
		public void useGlare() {
			RenderSystem.setShaderTexture(0, glare);
		}

		/**
		 * Returns how many times to draw the body. Example: a normalized peak of 2.5 gives ceil 3
		 * draws, each with the color divided by 3, so that they add up to 2.5. The returned count is
		 * capped at 4.
		 */
		public long useColor(Vector3f color) {

			// Normalize against the reference color
			float red = color.x / refColor.x;
			float green = color.y / refColor.y;
			float blue = color.z / refColor.z;
			Vector3f shaderColor = new Vector3f(red, green, blue);

			// Split the brightness over several renders, scaling the color to match
			float magnitude = shaderColor.get(shaderColor.maxComponent());
			int renderCount = class_3532.method_15386(magnitude);
			shaderColor.mul(1.0f / renderCount);

			// Apply the scaled color
			RenderSystem.setShaderColor(shaderColor.x, shaderColor.y, shaderColor.z, 1.0f);

			// Hard max of four renders
			return Math.min(4, renderCount);
		}

		/**
		 * Evaluates the polynomial c0 + c1·phase + c2·phase² …; for example, {0.1, 0.02} at phase
		 * 10 gives 0.3. Returns 0 when no coefficients are set.
		 */
		public double getPhaseReduction(double phase) {
			// Return if not defined.
			if (phaseCurveCoefficients == null) return 0.0d;
			double total = 0.0d;
			for (int i = 0; i < phaseCurveCoefficients.length; ++i) {
				total += phaseCurveCoefficients[i] * Math.pow(phase, i);
			}
			return total;
		}

	}
	
	public static class ModelData {
		
		// Fields
		
		public String parent = null;
		
		public Model.Renderer renderer = null;
		
		public String texture = null;
		
		public String phases = null;
		
		public String glare = null;
		
		public double maxAlbedo = Double.NaN;
		
		public int refColor = -1;

		public double[] phaseCurveCoefficients = null;
		
		// Internal functions
		
		private static boolean isDefined(Object obj) {
			if (obj instanceof Integer) {
				return (int) obj != -1;
			} else if (obj instanceof Double) {
				return !Double.isNaN((double) obj);
			}
			return obj != null;
		}
		
		/**
		 * Fills only the fields that are unset here and set in the parent, so values the child
		 * sets always win. This goes over every declared field by reflection, so a new field joins
		 * the merge automatically if it uses the same unset markers.
		 */
		public void merge(ModelData parent) {
			// Clear the parent reference
			this.parent = null;

			// Check and replace all json fields
			try {
				for (Field field : ModelData.class.getDeclaredFields()) {
					field.setAccessible(true);
					Object childValue = field.get(this);
					Object parentValue = field.get(parent);
					if (!isDefined(childValue) && isDefined(parentValue)) {
						field.set(this, parentValue);
					}
				}
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}
		}
		
	}
	
	// Internal variables
	
	private static HashMap<String, Model> models = new HashMap<>();
	
	private static HashMap<String, ModelData> modelDatas = new HashMap<>();
	
	// Fallback model
	public static final ModelData defaults = genDefaults();
	public static final double[] NO_PHASE_REDUCTION = { 0.0d };

	public static ModelData genDefaults() {
		ModelData defaults = new ModelData();
		defaults.parent = null;
		defaults.renderer = Model.Renderer.MAIN;
		defaults.texture = "astrocraft:textures/placeholder.png";
		defaults.phases = null;
		defaults.glare = "astrocraft:textures/glare.png";
		defaults.refColor = 0xffffff;
		defaults.phaseCurveCoefficients = NO_PHASE_REDUCTION;
		return defaults;
	}
	
	// Internal methods
	
	public static void clearModelData() {
		modelDatas.clear();
	}
	
	/**
	 * The id is the resource path with "planet_models/" and ".json" removed, so
	 * "planet_models/mars.json" becomes "mars". A later file with the same id replaces the earlier
	 * one.
	 */
	public static void addModelData(class_2960 path, InputStream stream) {
		String id = path.method_12832().replace("planet_models/", "").replace(".json", "");
		Gson gson = new Gson();
		ModelData data = gson.fromJson(new JsonReader(new InputStreamReader(stream)), ModelData.class);
		modelDatas.put(id, data);
	}
	
	public static void genModels() {
		for (String id : modelDatas.keySet()) {
			ModelData data = modelDatas.get(id);
			int i = 10;
			while (data.parent != null && i-- > 0) {
				// Get the parent... if possible.
				String parentID = data.parent;
				ModelData parentData = modelDatas.get(parentID);
				
				// Parent load succesful
				if (parentData != null) {
					// Merge with the parent
					data.merge(parentData);
				// Parent load failed
				} else {
					Astrocraft.log("Unable to load parent model: " + parentID);
					break;
				}
			}
			// Merge with default, but without importing parent string
			data.merge(defaults);
			// Generate the model
			Model model = new Model(data);
			// models is not cleared here, so ids missing from modelDatas keep their earlier Model.
			models.put(id, model);
		}
	}
	
	// Usage calls
	
	public static Model getModel(String id) {
		return models.get(id);
	}
	
}
