// Stand-in for the game's Resource.
package net.minecraft;

public class class_3298 {
}
