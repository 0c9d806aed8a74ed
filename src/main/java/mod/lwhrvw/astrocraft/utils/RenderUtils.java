/*
 * Static helpers for sky rendering: buffer setup, blend-function choices, a quad builder, shader
 * program suppliers, texture binding and buffer clears. BufferHelper combines several of them: it
 * picks a vertex format, calls setupBuffer, writes four corners through nextVertex and returns the
 * finished buffer for drawing. Most other methods wrap a single RenderSystem or game call.
 */
package mod.lwhrvw.astrocraft.utils;

import com.mojang.blaze3d.platform.GlStateManager;
import com.mojang.blaze3d.systems.RenderSystem;

import java.util.function.Supplier;

import net.minecraft.class_286;
import net.minecraft.class_287;
import net.minecraft.class_289;
import net.minecraft.class_290;
import net.minecraft.class_291;
import net.minecraft.class_293;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_5944;
import net.minecraft.class_757;

import org.joml.Matrix4f;

public class RenderUtils {
    // Basic Helpers for vertex buffers

    public static class_287 setupBuffer(class_287 bufferBuilder, class_293.class_5596 drawMode, class_293 format) {
        // Obtains the buffer through class_289.method_1348().method_1349() and prepares it with
        // the given mode and format; vertices can only be written after this.
        class_287 bb = class_289.method_1348().method_1349();
        bb.method_1328(drawMode, format);
        return bb;
    }

    public static class_287 setupBuffer(class_293.class_5596 drawMode, class_293 format) {
        return setupBuffer(null, drawMode, format);
    }

    public static void nextVertex(class_287 bufferBuilder) {
        bufferBuilder.method_1344();
    }

    public static double getStarBrightness() { // 0.0 dark noon, 1.0 bright midnight
        class_310 client = class_310.method_1551();
        return client.field_1687.method_23787(0.0f);
    }

    // Blending

    public static void useBlend(boolean obscurable, boolean opaque, boolean visible) {
        // The source color factor is ZERO when invisible, so nothing is added. It is DST_ALPHA
        // when obscurable, scaling the incoming color by the alpha already in the target, and
        // SRC_ALPHA otherwise; destination ONE makes colors add onto what is drawn.
        GlStateManager.class_4535 colorSrc =
                visible ? (obscurable ? GlStateManager.class_4535.DST_ALPHA : GlStateManager.class_4535.SRC_ALPHA) : GlStateManager.class_4535.ZERO;
        GlStateManager.class_4534 colorDst = GlStateManager.class_4534.ONE;

        // Incoming alpha is always discarded. An opaque draw zeroes destination alpha, so later
        // obscurable (DST_ALPHA) draws add nothing there, while a non-opaque draw keeps it.
        GlStateManager.class_4535 alphaSrc = GlStateManager.class_4535.ZERO;
        GlStateManager.class_4534 alphaDst = opaque ? GlStateManager.class_4534.ZERO : GlStateManager.class_4534.ONE;

        RenderSystem.blendFuncSeparate(colorSrc, colorDst, alphaSrc, alphaDst);
    }

    /**
     * visible defaults to true.
     */
    public static void useBlend(boolean obscurable, boolean opaque) {
        useBlend(obscurable, opaque, true);
    }

    /**
     * A flat rectangle in the x-z plane whose corners are scaled by 100 and placed at y = -100
     * when built.
     */
    public static class BufferHelper {
        private float x0;
        private float x1;
        private float z0;
        private float z1;
        private boolean useTexture = false;
        private float u0 = 0f;
        private float v0 = 0f;
        private float u1 = 1f;
        private float v1 = 1f;

        public BufferHelper(float x0, float z0, float x1, float z1) {
            this.x0 = x0;
            this.z0 = z0;
            this.x1 = x1;
            this.z1 = z1;
        }

        /**
         * Centered on zero, so (2, 1) spans x -2..2 and z -1..1.
         */
        public BufferHelper(float rwidth, float rheight) {
            this(-rwidth, -rheight, rwidth, rheight);
        }

        public BufferHelper(float radius) {
            this(radius, radius);
        }

        /**
         * Turns on the textured format with the default full 0..1 UV range.
         */
        public BufferHelper texture() {
            useTexture = true;
            return this;
        }

        public BufferHelper texture(float u0, float v0, float u1, float v1) {
            texture();
            this.u0 = u0;
            this.v0 = v0;
            this.u1 = u1;
            this.v1 = v1;
            return this;
        }

        /**
         * For BufferHelper(0.5f), the corners are (±50, -100, ±50), each transformed by the
         * matrix. nextVertex after each corner closes that vertex, so exactly four are written,
         * each paired with one UV corner.
         */
        private void genVertices(class_287 bb, Matrix4f matrix) {
            float DEPTH = 100f;
            bb.method_22918(matrix, x0 * DEPTH, -DEPTH, z1 * DEPTH).method_22913(u0, v0);
            nextVertex(bb);
            bb.method_22918(matrix, x1 * DEPTH, -DEPTH, z1 * DEPTH).method_22913(u0, v1);
            nextVertex(bb);
            bb.method_22918(matrix, x1 * DEPTH, -DEPTH, z0 * DEPTH).method_22913(u1, v1);
            nextVertex(bb);
            bb.method_22918(matrix, x0 * DEPTH, -DEPTH, z0 * DEPTH).method_22913(u1, v0);
            nextVertex(bb);
        }
        
        public class_287.class_7433 build(Matrix4f matrix) {
            // The textured format is used only after texture() has been called.
            class_293 format = useTexture ? class_290.field_1585 : class_290.field_1592;
            class_287 bb = setupBuffer(class_293.class_5596.field_27382, format);
            genVertices(bb, matrix);
            return bb.method_1326();
        }

        /**
         * Builds a new buffer on every call and passes it directly to class_286.method_43433.
         */
        public void draw(Matrix4f matrix) {
            class_286.method_43433(build(matrix));
        }
    }

    // Shader Programs

    public static Supplier<class_5944> getPositionProgram() { return class_757::method_34539; }
    /**
     * Each getter returns a method reference, so class_757 is queried when get() runs, not when
     * the getter is called.
     */
    public static Supplier<class_5944> getPositionColorProgram() { return class_757::method_34540; }
    public static Supplier<class_5944> getPositionTexProgram() { return class_757::method_34542; }
    public static Supplier<class_5944> getPositionTexColorProgram() { return class_757::method_34543; }

    public static class_291.class_8555 getStaticUsage() { return class_291.class_8555.field_44793; }
    public static class_291.class_8555 getDynamicUsage() { return class_291.class_8555.field_44794; }

    public static void setShaderTexture(class_2960 texture) {
        RenderSystem.setShaderTexture(0, texture);
    }

    public static void setShaderTextureWithName(class_2960 textureName) {
        // Combines the identifier's path with "textures/" and ".png", then binds the result to
        // texture slot 0.
        setShaderTexture(textureName.method_45138("textures/").method_48331(".png"));
    }

    public static void clearColorBuffer() {
        RenderSystem.clear(16384, class_310.field_1703); // GL_COLOR_BUFFER_BIT
    }

    public static void clearDepthBuffer() {
        RenderSystem.clear(256, class_310.field_1703); // GL_DEPTH_BUFFER_BIT
    }
}
