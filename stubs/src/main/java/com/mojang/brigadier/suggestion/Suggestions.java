// Stand-in for Brigadier (com.mojang:brigadier), which no reachable registry serves.
package com.mojang.brigadier.suggestion;

import java.util.List;

/** The completions for the last, partly typed token of a line. */
public record Suggestions(List<String> list) {
}
