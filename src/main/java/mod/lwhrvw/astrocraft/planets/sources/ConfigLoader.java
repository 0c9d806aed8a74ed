package mod.lwhrvw.astrocraft.planets.sources;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import mod.lwhrvw.astrocraft.planets.Body;

/**
 * Bodies from config entries, in the format of the bodies JSON files, read when the tree is built.
 */
public class ConfigLoader implements Source {

	private record Mount(Supplier<List<JsonObject>> entries, String parent) {}

	private final List<Mount> mounts = new ArrayList<>();

	/**
	 * Puts each entry under the parent: its "primary", if any, is a path below the parent.
	 */
	public ConfigLoader mountList(Supplier<List<JsonObject>> entries, String parent) {
		mounts.add(new Mount(entries, parent));
		return this;
	}

	@Override
	public Iterable<Body> getBodies() {
		JsonLoader loader = new JsonLoader();
		for (Mount mount : mounts) {
			JsonArray array = new JsonArray();
			for (JsonObject entry : mount.entries().get()) {
				JsonObject copy = entry.deepCopy();
				copy.addProperty("primary", entry.has("primary") ? mount.parent() + "." + entry.get("primary").getAsString() : mount.parent());
				array.add(copy);
			}
			loader.loadStream(new ByteArrayInputStream(array.toString().getBytes(StandardCharsets.UTF_8)));
		}
		return loader.getBodies();
	}
}
