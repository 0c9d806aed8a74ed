// Stand-in for the game's BufferBuilder: keeps the vertex positions after their matrix.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

import org.joml.Matrix4f;
import org.joml.Vector3f;

public class class_287 {
	private class_293.class_5596 mode;
	private List<Vector3f> vertices = new ArrayList<>();

	public record class_7433(class_293.class_5596 mode, List<Vector3f> vertices) {}

	public void method_1328(class_293.class_5596 drawMode, class_293 format) {
		mode = drawMode;
		vertices = new ArrayList<>();
	}

	public class_287 method_22918(Matrix4f matrix, float x, float y, float z) {
		vertices.add(matrix.transformPosition(x, y, z, new Vector3f()));
		return this;
	}

	/**
	 * Texture coordinates and colours are dropped here; the game writes them into the vertex data.
	 */
	public class_287 method_22913(float u, float v) {
		return this;
	}

	public class_287 method_39415(int argb) {
		return this;
	}

	public void method_1344() {
	}

	public class_7433 method_1326() {
		return new class_7433(mode, vertices);
	}

	public class_7433 method_43575() {
		return vertices.isEmpty() ? null : method_1326();
	}
}
