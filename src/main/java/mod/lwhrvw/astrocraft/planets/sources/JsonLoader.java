/*
 * Reads a JSON array of celestial body descriptions and turns each entry into a Body, which
 * getBodies then exposes. loadJson resolves a resource path, opens it and hands the stream to
 * loadStream. There Gson gets two custom deserializers: one picks a body data class from each
 * entry's "type" member, and the other does the same for the nested "position" object. Each data
 * object then builds its own Positioner and Body through genPositioner and genBody, converting
 * units and Julian dates along the way. Bodies from every load go into one shared list, so
 * repeated loads accumulate.
 */
package mod.lwhrvw.astrocraft.planets.sources;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import mod.lwhrvw.astrocraft.Astrocraft;
import mod.lwhrvw.astrocraft.planets.Asteroid;
import mod.lwhrvw.astrocraft.planets.Body;
import mod.lwhrvw.astrocraft.planets.Comet;
import mod.lwhrvw.astrocraft.planets.Planet;
import mod.lwhrvw.astrocraft.planets.StarBody;
import mod.lwhrvw.astrocraft.planets.position.Equatorial;
import mod.lwhrvw.astrocraft.planets.position.Orbit;
import mod.lwhrvw.astrocraft.planets.position.Positioner;
import mod.lwhrvw.astrocraft.planets.position.Static;
import mod.lwhrvw.astrocraft.utils.ColorUtils;

import net.minecraft.class_2960;
import net.minecraft.class_3300;

import org.joml.Vector3f;

public class JsonLoader implements Source {
    /**
     * Gson fills these fields by reflection from matching JSON keys, and a key absent from the
     * entry leaves its field at the default, so zero means "unset" for the three color fields.
     */
    private static class DynamicData {
        public String type;
        public String id;
        public String primary;
        public String[] aliases = new String[0];
        public PositionData position;
        public double bvi;  // B-V color index, used when neither hex nor temp is set
        public double temp; // Kelvin, 0=use BVI instead
        public int hex;     // hex color value, 0=use temp or BVI instead

        /**
         * Joins primary and id with a dot, so primary "sun" and id "earth" give "sun.earth"; with
         * no primary key, Java string concatenation yields "null.earth".
         */
        protected String getFullID() {
            return primary + "." + id;
        }
        
        /**
         * Hex wins over temperature, which wins over the B-V index: hex 0xFFCC00 is used even if
         * temp is set, while hex 0 with temp 5800 falls through to the temperature. A negative hex
         * also counts as unset.
         */
        protected Vector3f getColor() {
            if (hex > 0) return ColorUtils.fromHex(hex);
            if (temp > 0.0) return ColorUtils.fromTemperature(temp);
            return ColorUtils.fromIndex(bvi);
        }

        /**
         * This base version builds a plain Body with no aliases and no color; DummyData and every
         * unknown type end up here.
         */
        public Body genBody() {
            return new Body(getFullID(), position.genPositioner());
        }
    }

    private static class AsteroidData extends DynamicData {
        public double H; // absolute magnitude
        public double G; // slope magnitude parameter

        public Body genBody() {
            return new Asteroid(getFullID(), position.genPositioner(), H, G, getColor()).alias(aliases);
        }
    }

    private static class CometData extends DynamicData {
        public double M1; // Total absolute magnitude.
        public double K1; // Total magnitude slope parameter.

        public Body genBody() {
            return new Comet(getFullID(), position.genPositioner(), M1, K1).alias(aliases);
        }
    }

    public static class PlanetData extends DynamicData {
        public double diameter; // km
        public double albedo; // 0.0 to 1.0
        public String model;

        public Body genBody() {
            // The diameter in km is scaled by the same factor StarData uses, and a missing model
            // key falls back to "terrestrial".
            final double AU_PER_KM = 6.6846E-9;
            double diamAU = AU_PER_KM * diameter;
            String modelID = model != null ? model : "terrestrial";
            return new Planet(getFullID(), position.genPositioner(), modelID, diamAU, albedo, getColor()).alias(aliases);
        }
    }

    private static class StarData extends DynamicData {
        public double M; // Absolute magnitude.
        public double B; // Added to M to give the star's magnitude.
        public double diameter; // km
        public static class Variability {
            public String type = null;
            public double period;
            public double amplitude;
            public double duration;
            public double secondary;
            public double epoch;
        }
        public Variability variability;

        /**
         * The star's magnitude is M + B, so M 4.8 with B 0.3 gives 5.1.
         */
        public Body genBody() {
            StarBody star = new StarBody(getFullID(), position.genPositioner(), M + B, 6.6846E-9 * diameter, getColor());
            if (variability != null && variability.type != null) {
                // Type strings are compared case-sensitively, and a type matching none of the
                // three leaves the star without variability.
                if (variability.type.equals("scatter")) {
                    // With a period, half the amplitude is periodic and half is random
                    if (variability.period > 0.0) {
                        // With amplitude 0.4 and period 10, the star gets 0.2 of periodic
                        // variation plus 0.2 of scatter.
                        star.setPeriodicVariability(variability.period, variability.amplitude / 2.0);
                        star.setScatter(variability.amplitude / 2.0);
                    } else {
                        star.setScatter(variability.amplitude);
                    }
                } else if (variability.type.equals("cepheid")) {
                    star.setPeriodicVariability(variability.period, variability.amplitude);
                } else if (variability.type.equals("eclipse")) {
                    // The eclipse epoch is converted from a Julian date to years since 2451545.0
                    // before use.
                    star.setPeriodicEclipse(getAstrocraftEpoch(variability.epoch), variability.period, variability.amplitude, variability.duration, variability.secondary);
                }
            }
            star.alias(aliases);
            return star;
        }
    }

    public static class DummyData extends DynamicData {}

    /**
     * Chooses the concrete data class from the "type" member, then lets Gson fill it; "planet" and
     * "artificial" share PlanetData. If "type" is missing, obj.get returns null and getAsString
     * throws.
     */
    public class DynamicDeserializer implements JsonDeserializer<DynamicData> {
        public DynamicData deserialize(JsonElement json, Type typeOf, JsonDeserializationContext context) {
            JsonObject obj = json.getAsJsonObject();
            String type = obj.get("type").getAsString();
            switch (type) {
                case "dummy": return context.deserialize(obj, DummyData.class);
                case "asteroid": return context.deserialize(obj, AsteroidData.class);
                case "comet": return context.deserialize(obj, CometData.class);
                case "star": return context.deserialize(obj, StarData.class);
                case "planet":
                case "artificial": return context.deserialize(obj, PlanetData.class);
            }
            // Any other type string becomes DummyData, which yields a plain Body.
            return context.deserialize(obj, DummyData.class); // Unknown type
        }
    }

    // Position
    public static class PositionData {
        public String type;
        /**
         * The default Julian date converts to year 0 in getAstrocraftEpoch, so entries without an
         * epoch sync at that reference.
         */
        public double epoch = 2451545.0;
        /**
         * Without a recognised subtype, the body sits fixed at the origin.
         */
        public Positioner genPositioner() {
            return new Static(0.0, 0.0, 0.0);
        }
    }

    public static class OrbitData extends PositionData {
        public double e; // eccentricity, 0 to  1
        public double a; // semi-major axis
        public double q; // perihelion distance
        public double T; // orbital period
        public double i; // inclination, deg
        public double n; // ascending node longitude, deg
        public double w; // argument of perihelion, deg
        public double M; // mean anomaly, deg
        
        /**
         * With q 1.0 and e 0.5 the axis is 1.0 / 0.5 = 2.0; q 0 uses a as given, while q above 0
         * with e exactly 1 divides by zero and gives an infinite axis.
         */
        public Positioner genPositioner() {
            // A positive perihelion distance takes precedence over the semi-major axis
            double sma = q > 0.0 ? (q / (1.0 - e)) : a;
            // longitude of perihelion = n + w, mean longitude = n + w + M
            return new Orbit(sma, T, e, i).sync(getAstrocraftEpoch(epoch), n, n + w, n + w + M);
        }
    }

    public static class EquatorialData extends PositionData {
        public double ra;
        public double de;
        public double plx = 0.0;
        public double pmra = 0.0;
        public double pmde = 0.0;
        public double rv = 0.0;
        public Positioner genPositioner() {
            final double MIN_PLX = 1.0;
            // parallax in milliarcseconds
            final double BASE_DIST = 2.0626480624537998E8;
            // A parallax at or below 1.0 is clamped to 1.0, so the distance never exceeds
            // BASE_DIST and zero avoids a division by zero; plx 10 gives one tenth of BASE_DIST.
            double dist = BASE_DIST / (plx > MIN_PLX ? plx : MIN_PLX);
            Equatorial equatorial = new Equatorial(ra, de, dist);
            // Proper motion is attached only when at least one rate is nonzero, and each rate is
            // scaled by a fixed factor before it is passed on.
            if (pmra != 0.0 || pmde != 0.0 || rv != 0.0) {
                equatorial.setProperMotion(getAstrocraftEpoch(epoch), pmra * 2.7777778e-7, pmde * 2.7777778e-7, rv * 0.2109452857);
            }
            return equatorial;
        }
    }

    public static class RectangularData extends PositionData {
        public double x;
        public double y;
        public double z;

        public Positioner genPositioner() {
            return new Static(x, y, z);
        }
    }

    /**
     * A "type" value matching none of the cases is read as rectangular, and an object without x, y
     * or z then sits at the origin.
     */
    public class PositionDeserializer implements JsonDeserializer<PositionData> {
        public PositionData deserialize(JsonElement json, Type typeOf, JsonDeserializationContext context) {
            JsonObject obj = json.getAsJsonObject();
            String type = obj.get("type").getAsString();
            switch (type) {
                case "orbit":return context.deserialize(obj, OrbitData.class);
                case "equatorial":return context.deserialize(obj, EquatorialData.class);
                case "rectangular":
                        return context.deserialize(obj, RectangularData.class);
            }
            return context.deserialize(obj, RectangularData.class);
        }
    }

    /**
     * Every load on this instance appends here in file order, and nothing clears the list.
     */
    private ArrayList<Body> bodies = new ArrayList<Body>();

    /**
     * The path is split at ':' into an identifier. A parse failure is logged and the load skipped,
     * and an IOException is logged with its trace, but Gson parse errors are unchecked and
     * propagate to the caller.
     */
    public void loadJson(class_3300 resources, String path) {
        class_2960 id;
        try {
            id = class_2960.method_12838(path, ':');
        } catch (Exception e) {
            Astrocraft.log("Unable to load asset: " + path);
            return;
        }
        // try-with-resources closes the stream even when loadStream throws.
        try (InputStream stream = resources.open(id)) {
            loadStream(stream);
        } catch (IOException e) {
            Astrocraft.log("Unable to load asset: " + id);
            e.printStackTrace();
        }
    }

    void loadStream(InputStream stream) {
        GsonBuilder builder = new GsonBuilder();
        builder.registerTypeAdapter(DynamicData.class, new DynamicDeserializer());
        builder.registerTypeAdapter(PositionData.class, new PositionDeserializer());
        Gson gson = builder.create();
        // The TypeToken keeps the element type, so each array element passes through
        // DynamicDeserializer, and its declared PositionData field in turn goes through
        // PositionDeserializer.
        List<DynamicData> entries = gson.fromJson(new JsonReader(new InputStreamReader(stream)), new TypeToken<List<DynamicData>>(){}.getType());
        for (DynamicData dynamic : entries) {
            // Every entry needs a "position" object, because genBody dereferences it and a missing
            // one is left null.
            bodies.add(dynamic.genBody());
        }
    }

    // Julian date to years since J2000 (2451545.0 = Jan 1, 2000, 12:00)
    private static double getAstrocraftEpoch(double julianDate) {
        // Julian date 2451910.25 gives 365.25 / 365.25 = 1.0 year.
        return (julianDate - 2451545.0) / 365.25;
    }

    @Override
    public Iterable<Body> getBodies() {
        // Hands out the live list, so later loads show up through the same Iterable.
        return this.bodies;
    }    
}
