// Stand-in for the game's RegistryKey.
package net.minecraft;

public interface class_5321 {
	class_2960 method_29177();
}
