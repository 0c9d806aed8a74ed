// Stand-in for the Fabric API's ResourceManagerHelper: keeps the listeners for the example to run.
package net.fabricmc.fabric.api.resource;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_3264;

public class ResourceManagerHelper {
	private static final ResourceManagerHelper CLIENT = new ResourceManagerHelper();
	public final List<SimpleSynchronousResourceReloadListener> listeners = new ArrayList<>();

	public static ResourceManagerHelper get(class_3264 type) {
		return CLIENT;
	}

	public void registerReloadListener(SimpleSynchronousResourceReloadListener listener) {
		listeners.add(listener);
	}
}
