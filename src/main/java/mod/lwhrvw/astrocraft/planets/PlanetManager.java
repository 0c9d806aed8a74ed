/*
 * Builds the tree of celestial bodies, resolves the observer, supplies simulation time and starts
 * planet rendering. loadDynamics reads a list of extra sources, then loadSources collects bodies
 * from the fixed default sources and those extras, registers their aliases and inserts them under
 * a fresh root by depth, and finally resolves the observer. The sun, observer body and observer
 * mount it finds are shared static state read by the time, position and render methods, so
 * loadSources must run before them.
 */
package mod.lwhrvw.astrocraft.planets;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import mod.lwhrvw.astrocraft.Astrocraft;
import mod.lwhrvw.astrocraft.MathFuncs;
import mod.lwhrvw.astrocraft.config.AstrocraftConfig;
import mod.lwhrvw.astrocraft.planets.position.Rotator;
import mod.lwhrvw.astrocraft.planets.position.Static;
import mod.lwhrvw.astrocraft.planets.sources.CometGenerator;
import mod.lwhrvw.astrocraft.planets.sources.ConfigLoader;
import mod.lwhrvw.astrocraft.planets.sources.EssentialBodies;
import mod.lwhrvw.astrocraft.planets.sources.JsonLoader;
import mod.lwhrvw.astrocraft.planets.sources.Source;
import mod.lwhrvw.astrocraft.planets.sources.SunLoader;

import net.minecraft.class_310;
import net.minecraft.class_3300;

import org.joml.Vector3d;

public class PlanetManager extends MathFuncs {

	// PUBLIC METHODS
	
	public static void addAlias(String alias, String id) {
		aliases.put(alias, id);
	}
	
	// INTERNAL FIELDS

    private static List<Source> defaultSources = List.of(new SunLoader(), new EssentialBodies());
    private static ArrayList<Source> sources = new ArrayList<>();
	
	// Used to assign aliases during generation.
	private static HashMap<String, String> aliases = new HashMap<>();
	
	// Stores the body load queue
	private static ArrayList<Body> queue, nextQueue;
	
	private static Body root;
    
    // Updated by getObserver()
    private static StarBody sun;
	private static Body obsMount;
    private static Body obsBody;
	
	// INTERNAL METHODS
	
	private static String getObserverID() {
		class_310 client = class_310.method_1551();
		if (client.field_1687 == null) return "";
		String dimensionID = client.field_1687.method_40134().method_40230().map(k -> k.method_29177().toString()).orElse("");
		// The first dimension entry whose ID matches the current dimension wins; otherwise the
		// global observer planet applies.
		for (AstrocraftConfig.DimensionObserver dimObs : Astrocraft.CONFIG.dimensionObservers) {
			if (dimObs.dimension.equals(dimensionID)) return dimObs.observer;
		}
		return Astrocraft.CONFIG.observerPlanet;
	}
	
	private static void getObserver() {
		String obsID = getObserverID();
		// The ID has the form body@mount, and the mount may be type:args. Example: "Red
		// Planet@surface:45,10" gives body "red-planet", mount type "surface" and args {45.0,
		// 10.0}; with no @ the type is "default" and there are no args.
		String[] split = obsID.split("@", 2);
		String bodyName = split[0].toLowerCase().replace(' ', '-');
		String bodyID = aliases.get(bodyName);
		// Aliases are tried first, then the name as a body ID, then sun.earth; if none is found
		// the previous observer state is kept.
		Body body = root.findChild((bodyID != null) ? bodyID : bodyName);
		if (body == null) body = root.findChild("sun.earth");
		if (body == null) return;
        String mountID = "default";
		if (split.length > 1) mountID = split[1];
		String[] mountSplit = mountID.split(":", 2);
		String mountType = mountSplit[0];
		double[] mountArgs = {};
		if (mountSplit.length > 1) {
			mountArgs = Arrays.stream(mountSplit[1].split(",")).mapToDouble(Double::parseDouble).toArray();
		}
		obsBody = body;
		obsMount = body.genMount(mountType, mountArgs);
        // Walk up the parents to find the sun
        Body obsSun = obsBody;
        // The body itself or its nearest StarBody ancestor becomes the sun; if there is none, the
        // root's sun child is used.
        while (obsSun != null && !(obsSun instanceof StarBody)) {
            obsSun = obsSun.getParent();
        }
        sun = (obsSun != null) ? (StarBody) obsSun : (StarBody) root.findChild("sun");
	}

	public static void loadDynamics(class_3300 resources, InputStream stream) {
		// Clear prior data
		sources.clear();

		// Each line is handled on its own, so a bad line is logged and skipped without stopping
		// the rest; the stream is closed when reading ends.
		try (BufferedReader reader = new BufferedReader(new InputStreamReader(stream))) {

			String line;
			while ((line = reader.readLine()) != null) {
				try {
					// Ignore everything after #
					String[] words = line.split("#")[0].split("\\s+");
					if (words.length >= 2 && words[0].equals("json")) {
						JsonLoader loader = new JsonLoader();
						loader.loadJson(resources, words[1]);
						sources.add(loader);
					} else if (words.length >= 4 && words[0].equals("comet-generator")){
						sources.add(CometGenerator.buildWithArgs(words[1], words[2], words[3]));
					}
				} catch (Exception e) {
					Astrocraft.log("Unable to load: " + line);
					e.printStackTrace();
				}
			}

		} catch (IOException e) {
			e.printStackTrace();
		}

		sources.add(new ConfigLoader()
				// Add a list of custom planet names here
				.mountList(Astrocraft.CONFIG.getPlanetSupplier(), "sun")
				// Add a list of custom star names here
				.mountList(Astrocraft.CONFIG.getCustomStarSupplier(), "custom-star")
		);

	}
	
	public static void loadSources() {
		// Reset aliases
		aliases.clear();
		
		// Reset the root
		if (root != null) root.removeChildren();
		root = new Body("", new Static(0.0d, 0.0d, 0.0d));
		
		// Add top-level star namespaces.
		Body stars = new Namespace("star", new Rotator(new Static(0.0d, 0.0d, 0.0d), 23.45d, 0.0d, 0.0d),
				() -> Astrocraft.CONFIG.enableRealStars);
		root.putChild(stars.getID(), stars);
		Body customStars = new Namespace("custom-star", new Rotator(new Static(0.0d, 0.0d, 0.0d), 23.45d, 0.0d, 0.0d),
				() -> Astrocraft.CONFIG.enableCustomStars);
		root.putChild(customStars.getID(), customStars);

		// Setup queues
		nextQueue = new ArrayList<>();
		
		// Fill queue with default bodies
		for (Source source : defaultSources) {
			for (Body body : source.getBodies()) {
				nextQueue.add(body);
				for (String alias : body.getAliases()) {
					addAlias(alias, body.getID());
				}
			}
		}
		
		// Fill the queue from the loaded sources
		for (Source source : sources) {
			for (Body body : source.getBodies()) {
				nextQueue.add(body);
				for (String alias : body.getAliases()) {
					addAlias(alias, body.getID());
				}
			}
		}
		
		// Main loader loop
		int depth = 0;
		// Each pass inserts bodies whose depth is at most the pass number and defers deeper ones,
		// so shallower bodies always go in first. Example: depths 0, 1 and 2 take three passes,
		// one level each, and the loop stops once nothing is deferred.
		while (nextQueue.size() > 0) {
			queue = nextQueue;
			nextQueue = new ArrayList<>();
			for (Body body : queue) {
				if (body.getDepth() > depth) {
					nextQueue.add(body);
				} else {
					root.putChild(body.getID(), body);
				}
			}
			++depth;
		}

		// Getter to get observer
		getObserver();
	}
	
	public static double getPlanetTime() {
		// Example: world time 48000 with yearLength 2 gives 48000 / 24000 / 2 = 1.0, which is
		// added to the seed time; live mode uses the wall clock instead and ignores both.
		double worldTime = Astrocraft.getWorldTime() / 24000.0d / Astrocraft.CONFIG.planetTimeOptions.yearLength;
		double seedTime = Astrocraft.getSeedTime();
		double liveTime = (System.currentTimeMillis() / 1000.0d - 946728000.0d + 64.0d) / 31556941.1360d;
		
		return Astrocraft.CONFIG.planetTimeOptions.liveMode ? liveTime
        		: seedTime + worldTime;
	}

	public static double getUpdateInterval() {
		int ticks = Astrocraft.CONFIG.updateTime;
		return ticks / 24000.0d / Astrocraft.CONFIG.planetTimeOptions.yearLength;
	}

	public static double getTropicalAngle() {
		if (sun == null) return 0.0d;
		// Takes the x component of the sun's angular position as seen from the observer body;
		// returns 0 before a sun is known.
		return sun.getAngularPosition(obsBody, getPlanetTime()).x;
	}
	
	public static Vector3d getSunPosition() {
		if (sun == null) return null;
		return sun.getPosition(getPlanetTime());
	}
	
	public static Body getObserverMount() {
		return obsMount;
	}
	
	public static Vector3d getObserverPosition() {
		return obsMount.getPosition(getPlanetTime());
	}
	
	public static void renderAll() {
		double time = getPlanetTime();
		
		PlanetRenderer.init();

        // Calculate recursively
		if (obsMount != null && sun != null) {
			root.renderTree(sun, obsMount, time);
			PlanetRenderer.compile();
		}
		
	}
	
}
