// Stand-in for the game's VertexBuffer usage.
package net.minecraft;

public class class_291 {
	public enum class_8555 {
		field_44793, field_44794
	}
}
