// Stand-in for the game's VertexFormats.
package net.minecraft;

public class class_290 {
	public static final class_293 field_1576 = new class_293();
	public static final class_293 field_1585 = new class_293();
	public static final class_293 field_1592 = new class_293();
}
