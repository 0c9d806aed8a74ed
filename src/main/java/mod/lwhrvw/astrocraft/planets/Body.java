package mod.lwhrvw.astrocraft.planets;

import java.util.LinkedHashMap;

import mod.lwhrvw.astrocraft.Astrocraft;
import mod.lwhrvw.astrocraft.MathFuncs;
import mod.lwhrvw.astrocraft.planets.position.Positioner;
import mod.lwhrvw.astrocraft.planets.position.Static;

import org.joml.Matrix3d;
import org.joml.Vector3d;

/**
 * A node of the body tree. The id is the full dotted path, such as "sun.earth.moon". A plain body
 * draws nothing.
 */
public class Body extends MathFuncs {

	private final String id;

	private final Positioner positioner;

	private Body parent;

	private final LinkedHashMap<String, Body> children = new LinkedHashMap<>();

	private String[] aliases = new String[0];

	// Set on mounts: the observer's place on its body, in degrees
	private double latitude, longitude;

	public Body(String id, Positioner positioner) {
		this.id = id;
		this.positioner = positioner;
	}

	public String getID() {
		return id;
	}

	public int getDepth() {
		return (int) id.chars().filter(c -> c == '.').count();
	}

	public Body getParent() {
		return parent;
	}

	public String[] getAliases() {
		return aliases;
	}

	public Body alias(String[] aliases) {
		this.aliases = aliases;
		return this;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	/**
	 * Puts the body at the dotted path below this one; the path's parents must already be there.
	 */
	public void putChild(String path, Body body) {
		String[] split = path.split("\\.", 2);
		if (split.length == 1) {
			children.put(path, body);
			body.parent = this;
			return;
		}
		Body child = children.get(split[0]);
		if (child != null) {
			child.putChild(split[1], body);
		} else {
			Astrocraft.log("No parent for: " + body.getID());
		}
	}

	public Body findChild(String path) {
		String[] split = path.split("\\.", 2);
		Body child = children.get(split[0]);
		return (child == null || split.length == 1) ? child : child.findChild(split[1]);
	}

	public void removeChildren() {
		children.clear();
	}

	/**
	 * The frame in which the children's positioners give their positions.
	 */
	private Matrix3d getFrame(double t) {
		Matrix3d frame = positioner.getFrame(t);
		return parent == null ? frame : parent.getFrame(t).mul(frame);
	}

	/**
	 * Ecliptic J2000 position in AU at t years since J2000.
	 */
	public Vector3d getPosition(double t) {
		Vector3d position = positioner.getPosition(t);
		return parent == null ? position : parent.getFrame(t).transform(position).add(parent.getPosition(t));
	}

	/**
	 * Ecliptic longitude and latitude in degrees and distance in AU, as seen from the observer.
	 */
	public Vector3d getAngularPosition(Body observer, double t) {
		Vector3d v = getPosition(t).sub(observer.getPosition(t));
		double longitude = Math.toDegrees(Math.atan2(v.y, v.x));
		return new Vector3d((longitude + 360.0d) % 360.0d, Math.toDegrees(Math.asin(v.z / v.length())), v.length());
	}

	/**
	 * The observer's place on this body: "surface" takes latitude and longitude in degrees, any
	 * other type is the centre at latitude 0 and longitude 0.
	 */
	public Body genMount(String type, double[] args) {
		Body mount = new Body(id, new Static(0.0d, 0.0d, 0.0d));
		mount.parent = this;
		if (type.equals("surface")) {
			mount.latitude = args.length > 0 ? args[0] : 0.0d;
			mount.longitude = args.length > 1 ? args[1] : 0.0d;
		}
		return mount;
	}

	/**
	 * Draws this body, unless the observer stands on it, then its children.
	 */
	public void renderTree(StarBody sun, Body observer, double t) {
		Vector3d position = observer.getPosition(t);
		renderTree(sun, observer, position, sun.getPosition(t).sub(position), t);
	}

	protected void renderTree(StarBody sun, Body observer, Vector3d observerPosition, Vector3d sunRelative, double t) {
		if (observer.getParent() != this) {
			draw(sun, getPosition(t).sub(observerPosition), sunRelative, t);
		}
		for (Body child : children.values()) {
			child.renderTree(sun, observer, observerPosition, sunRelative, t);
		}
	}

	/**
	 * Hands the body to PlanetRenderer, from its and the sun's positions relative to the observer.
	 */
	protected void draw(StarBody sun, Vector3d relative, Vector3d sunRelative, double t) {
	}
}
