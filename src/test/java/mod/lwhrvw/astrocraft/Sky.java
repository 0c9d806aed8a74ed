package mod.lwhrvw.astrocraft;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.class_310;
import net.minecraft.client.main.Main;

import org.joml.Matrix4f;
import org.joml.Vector3f;

/**
 * Starts the mod as the example does, and reads the stand-in renderer's draw lines.
 */
public class Sky {

	public static void start(long timeOfDay) throws Exception {
		Main.start(timeOfDay, "minecraft:overworld");
	}

	public static void setTime(long timeOfDay) {
		class_310.method_1551().field_1687.timeOfDay = timeOfDay;
	}

	public static String capture(Runnable code) {
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true));
		try {
			code.run();
		} finally {
			System.setOut(out);
		}
		return printed.toString();
	}

	public static String frame() {
		return capture(() -> Astrocraft.renderSky(new Matrix4f()));
	}

	/**
	 * The centre of the first draw with the texture.
	 */
	public static Vector3f centre(String draws, String texture) {
		Matcher m = Pattern.compile("at \\((\\S+), (\\S+), (\\S+)\\) texture " + Pattern.quote(texture)).matcher(draws);
		assertTrue(m.find(), texture + " drawn");
		return new Vector3f(Float.parseFloat(m.group(1)), Float.parseFloat(m.group(2)), Float.parseFloat(m.group(3)));
	}

	/**
	 * The vertex count of the last draw in the mode.
	 */
	public static int lastCount(String draws, String mode) {
		Matcher m = Pattern.compile("draw " + mode + " (\\d+) vertices").matcher(draws);
		int count = 0;
		while (m.find()) count = Integer.parseInt(m.group(1));
		return count;
	}
}
