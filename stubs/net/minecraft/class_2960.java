// Stand-in for the game's Identifier ("namespace:path").
package net.minecraft;

public record class_2960(String method_12836, String method_12832) {
	public static class_2960 method_43902(String namespace, String path) {
		return new class_2960(namespace, path);
	}

	/**
	 * A leading delimiter gives an empty namespace here; the game uses minecraft.
	 */
	public static class_2960 method_12838(String id, char delimiter) {
		int i = id.indexOf(delimiter);
		return i < 0 ? new class_2960("minecraft", id) : new class_2960(id.substring(0, i), id.substring(i + 1));
	}

	public class_2960 method_45138(String prefix) {
		return new class_2960(method_12836, prefix + method_12832);
	}

	public class_2960 method_48331(String suffix) {
		return new class_2960(method_12836, method_12832 + suffix);
	}

	@Override
	public String toString() {
		return method_12836 + ":" + method_12832;
	}
}
