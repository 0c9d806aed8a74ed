/*
 * A gate in the body tree: while its supplier is false, neither this node nor any descendant is
 * drawn. Positions and child lookups pass through it unchanged.
 */
package mod.lwhrvw.astrocraft.planets;

import java.util.function.BooleanSupplier;

import mod.lwhrvw.astrocraft.planets.position.Positioner;

import org.joml.Vector3d;

/**
 * A group of bodies, drawn only while its supplier is true.
 */
public class Namespace extends Body {

	private final BooleanSupplier enabled;

	public Namespace(String id, Positioner positioner, BooleanSupplier enabled) {
		super(id, positioner);
		this.enabled = enabled;
	}

	@Override
	protected void renderTree(StarBody sun, Body observer, Vector3d observerPosition, Vector3d sunRelative, double t) {
		if (enabled.getAsBoolean()) super.renderTree(sun, observer, observerPosition, sunRelative, t);
	}
}
