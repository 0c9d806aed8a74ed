/*
 * Tests sky drawing and model data. The sun's drawn centre must be above the horizon at 6000 and
 * below it at 18000, with the moon's phase texture drawn. Models take missing fields from their
 * parent chains and then from defaults. Bright colours are split into repeated draws, and the
 * ColorUtils conversions are checked.
 */
package mod.lwhrvw.astrocraft.planets;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.blaze3d.systems.RenderSystem;

import java.io.ByteArrayInputStream;

import mod.lwhrvw.astrocraft.Sky;
import mod.lwhrvw.astrocraft.planets.ModelManager.Model;
import mod.lwhrvw.astrocraft.utils.ColorUtils;

import net.minecraft.class_2960;

import org.joml.Vector3f;
import org.junit.jupiter.api.Test;

class SkyRenderTest {

	private static void addModel(String id, String json) {
		ModelManager.addModelData(class_2960.method_43902("test", "planet_models/" + id + ".json"), new ByteArrayInputStream(json.getBytes()));
	}

	private static String texture(Runnable use) {
		use.run();
		return String.valueOf(RenderSystem.getShaderTexture(0));
	}

	@Test
	void sunAtNoonAndMidnightAndMoonPhases() throws Exception {
		Sky.start(6000L);
		String noon = Sky.frame();
		Vector3f sun = Sky.centre(noon, "astrocraft:textures/sun.png");
		assertTrue(sun.y > 50.0f && Math.abs(sun.x) < 5.0f, noon);
		// Sky.centre fails the test when the texture was never drawn, so this call alone asserts
		// the moon's phase texture.
		Sky.centre(noon, "astrocraft:textures/moon_phases.png");

		Sky.setTime(18000L);
		assertTrue(Sky.centre(Sky.frame(), "astrocraft:textures/sun.png").y < -50.0f);
	}

	@Test
	void modelsInheritFromParentThenDefaults() {
		ModelManager.clearModelData();
		addModel("base", "{renderer: 'MOON', texture: 'a:base.png', phases: 'a:phases.png', phaseCurveCoefficients: [0.1, 0.02]}");
		// child is added before its parent stone, so parents must resolve whatever order the
		// models are added in.
		addModel("child", "{parent: 'stone', texture: 'a:child.png'}");
		addModel("stone", "{parent: 'base'}");
		addModel("orphan", "{parent: 'nowhere'}");
		String log = Sky.capture(ModelManager::genModels);
		assertTrue(log.contains("Unable to load parent model: nowhere"), log);

		Model child = ModelManager.getModel("child");
		assertEquals(Model.Renderer.MOON, child.getRenderer());
		assertEquals("a:child.png", texture(child::useTexture));
		assertEquals("a:phases.png", texture(child::usePhases));
		assertEquals("astrocraft:textures/glare.png", texture(child::useGlare));
		// The 0.3 comes from base's coefficients, reached through stone; a model with no
		// coefficients gives 0.
		assertEquals(0.3d, child.getPhaseReduction(10.0d), 1e-9d);
		assertEquals(0.0d, new Model(new ModelManager.ModelData()).getPhaseReduction(10.0d));

		Model orphan = ModelManager.getModel("orphan");
		assertEquals(Model.Renderer.MAIN, orphan.getRenderer());
		// A peak of 2.5 against white: three draws of a third of the colour; at most four draws.
		assertEquals(3L, orphan.useColor(new Vector3f(2.5f, 1.0f, 0.5f)));
		assertArrayEquals(new float[] { 2.5f / 3.0f, 1.0f / 3.0f, 0.5f / 3.0f, 1.0f }, RenderSystem.getShaderColor(), 1e-5f);
		assertEquals(4L, orphan.useColor(new Vector3f(9.0f, 9.0f, 9.0f)));
	}

	@Test
	void colours() {
		// 0x33, 0x66 and 0x99 are 51, 102 and 153, which divided by 255 give 0.2, 0.4 and 0.6.
		assertEquals(new Vector3f(0.2f, 0.4f, 0.6f), ColorUtils.fromHex(0x336699));
		Vector3f hot = ColorUtils.fromTemperature(10000.0d);
		Vector3f cool = ColorUtils.fromTemperature(3000.0d);
		assertTrue(hot.z / hot.x > cool.z / cool.x);
		// B-V 1.5 gives about 3790 K and B-V 0 about 10130 K through fromIndex, so the first
		// colour is the redder.
		Vector3f red = ColorUtils.fromIndex(1.5d);
		Vector3f white = ColorUtils.fromIndex(0.0d);
		assertTrue(red.x / red.z > white.x / white.z);
	}
}
