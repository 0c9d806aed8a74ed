// Stand-in for the game's GameRenderer: the shader programs, of which the stand-in has none.
package net.minecraft;

public class class_757 {
	public static class_5944 method_34539() { return null; }
	public static class_5944 method_34540() { return null; }
	public static class_5944 method_34542() { return null; }
	public static class_5944 method_34543() { return null; }
}
