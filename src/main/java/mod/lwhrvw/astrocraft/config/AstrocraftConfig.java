/*
 * Plain option holder: nested groups for planet time, lighting and four coordinate grids, a list
 * of dimension-to-observer pairs, star and constellation toggles, and raw JSON lists of extra
 * planets and stars that are handed out through suppliers.
 */
package mod.lwhrvw.astrocraft.config;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

/**
 * Read with Gson from config/astrocraft.json; a missing field keeps its default.
 */
public class AstrocraftConfig {

	/**
	 * Neither field has a default, so either stays null when the JSON entry omits it.
	 */
	public static class DimensionObserver {
		public String dimension;
		public String observer;
	}

	public static class PlanetTimeOptions {
		public double yearLength = 365.0d; // game days
		public boolean liveMode = false;
		public double seedTime = 0.0d; // years from J2000 at world time 0
	}

	public static class LightingOptions {
		public int ambientLight = 20; // percent
	}

	public static class GridOptions {
		public boolean show = false;
		/**
		 * GridOverlay strips any "#", parses the rest in base 16 and forces full alpha, so
		 * "40c040" becomes 0xff40c040.
		 */
		public String color = "ffffff"; // hex

		/**
		 * Gson builds a grid object given in the file through this constructor, so a grid written
		 * without a color gets "ffffff", not that grid's own default colour below.
		 */
		public GridOptions() {}

		public GridOptions(String color) {
			this.color = color;
		}
	}

	public String observerPlanet = "earth";
	public List<DimensionObserver> dimensionObservers = new ArrayList<>();
	public boolean enableRealStars = true;
	public boolean enableCustomStars = true;
	public boolean showConstellations = true;
	public int updateTime = 20; // ticks
	public PlanetTimeOptions planetTimeOptions = new PlanetTimeOptions();
	public LightingOptions lightingOptions = new LightingOptions();
	public GridOptions azimuthalGridOptions = new GridOptions("40c040");
	public GridOptions equatorialGridOptions = new GridOptions("4080ff");
	public GridOptions eclipticGridOptions = new GridOptions("ffc040");
	public GridOptions galacticGridOptions = new GridOptions("c060ff");
	// Entries in the format of the bodies JSON files
	public List<JsonObject> customPlanets = new ArrayList<>();
	public List<JsonObject> customStars = new ArrayList<>();

	/**
	 * The supplier reads the field on each call, so it returns whatever list the field holds at
	 * that moment.
	 */
	public Supplier<List<JsonObject>> getPlanetSupplier() {
		return () -> customPlanets;
	}

	public Supplier<List<JsonObject>> getCustomStarSupplier() {
		return () -> customStars;
	}
}
