package mod.lwhrvw.astrocraft.planets.sources;

import mod.lwhrvw.astrocraft.planets.Body;

public interface Source {

	/**
	 * The bodies to put in the tree, each under the parent that its dotted id names.
	 */
	Iterable<Body> getBodies();
}
