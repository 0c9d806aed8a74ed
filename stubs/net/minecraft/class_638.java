// Stand-in for the game's ClientWorld: its time of day and dimension are set by the example.
package net.minecraft;

import java.util.Optional;

public class class_638 {
	public long timeOfDay;
	public class_2960 dimension = class_2960.method_43902("minecraft", "overworld");

	// The game's own star brightness, which the mixin replaces.
	public float method_23787(float tickDelta) {
		return 0.0f;
	}

	public class_6880 method_40134() {
		return () -> Optional.of(() -> dimension);
	}

	public long method_8532() {
		return timeOfDay;
	}
}
