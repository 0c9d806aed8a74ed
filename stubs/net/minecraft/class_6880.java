// Stand-in for the game's RegistryEntry.
package net.minecraft;

import java.util.Optional;

public interface class_6880 {
	Optional<class_5321> method_40230();
}
