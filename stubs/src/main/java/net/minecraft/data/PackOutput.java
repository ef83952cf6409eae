// Stand-in for Minecraft's PackOutput: the folder data generation writes into.
package net.minecraft.data;

import java.nio.file.Path;

public record PackOutput(Path getOutputFolder) {}
