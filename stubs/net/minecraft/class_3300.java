// Stand-in for the game's ResourceManager: reads assets/<namespace>/<path> from the classpath.
package net.minecraft;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Predicate;
import java.util.stream.Stream;

public class class_3300 {
	public InputStream open(class_2960 id) throws IOException {
		InputStream stream = getClass().getClassLoader().getResourceAsStream("assets/" + id.method_12836() + "/" + id.method_12832());
		if (stream == null) throw new FileNotFoundException(id.toString());
		return stream;
	}

	/**
	 * The resources found here are empty objects, so only the keys are of use; the game's
	 * resources can be opened for their contents.
	 */
	public Map<class_2960, class_3298> method_14488(String folder, Predicate<class_2960> filter) {
		Map<class_2960, class_3298> found = new HashMap<>();
		try {
			for (URL url : Collections.list(getClass().getClassLoader().getResources("assets"))) {
				Path assets = Path.of(url.toURI());
				try (Stream<Path> files = Files.walk(assets)) {
					for (Path path : (Iterable<Path>) files.filter(Files::isRegularFile).map(assets::relativize)::iterator) {
						class_2960 id = class_2960.method_43902(path.getName(0).toString(),
								path.subpath(1, path.getNameCount()).toString().replace('\\', '/'));
						if (id.method_12832().startsWith(folder + "/") && filter.test(id)) found.put(id, new class_3298());
					}
				}
			}
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
		return found;
	}
}
