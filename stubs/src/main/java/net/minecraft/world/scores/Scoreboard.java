// Stand-in for Minecraft, which can't be had here.
package net.minecraft.world.scores;

import java.util.HashMap;
import java.util.Map;

/** Objectives by name, and each objective's scores by holder. */
public class Scoreboard {
   private final Map<String, Objective> objectives = new HashMap<>();
   private final Map<Objective, Map<String, Score>> scores = new HashMap<>();

   public Objective m_83477_(String name) {
      return this.objectives.get(name);
   }

   public Objective addObjective(String name) {
      return this.objectives.computeIfAbsent(name, Objective::new);
   }

   public boolean m_83461_(String holder, Objective objective) {
      return this.scores.getOrDefault(objective, Map.of()).containsKey(holder);
   }

   public Score m_83471_(String holder, Objective objective) {
      return this.scores.computeIfAbsent(objective, key -> new HashMap<>()).computeIfAbsent(holder, key -> new Score());
   }
}
