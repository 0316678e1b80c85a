// Stand-in for Minecraft, which can't be had here.
package net.minecraft.world.scores;

public class Score {
   private int score;

   public int m_83400_() {
      return this.score;
   }

   public void setScore(int score) {
      this.score = score;
   }
}
