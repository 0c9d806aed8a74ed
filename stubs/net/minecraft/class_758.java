// Stand-in for the game's BackgroundRenderer.
package net.minecraft;

public class class_758 {
}
