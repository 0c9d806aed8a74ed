// Stand-in for the game's MatrixStack.
package net.minecraft;

import java.util.ArrayDeque;
import java.util.Deque;

import org.joml.Matrix4f;

public class class_4587 {
	private final Deque<class_4665> stack = new ArrayDeque<>(java.util.List.of(new class_4665(new Matrix4f())));

	/**
	 * Entries keep no normal matrix here, unlike the game's.
	 */
	public static class class_4665 {
		private final Matrix4f matrix;

		class_4665(Matrix4f matrix) {
			this.matrix = matrix;
		}

		public Matrix4f method_23761() {
			return matrix;
		}
	}

	public void method_22903() {
		stack.push(new class_4665(new Matrix4f(stack.peek().matrix)));
	}

	public void method_22909() {
		stack.pop();
	}

	public void method_34425(Matrix4f matrix) {
		stack.peek().matrix.mul(matrix);
	}

	public class_4665 method_23760() {
		return stack.peek();
	}
}
