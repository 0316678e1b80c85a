/*
 * One sidebar row of five kinds. Text and spacer rows are fixed, while score, timer and progress
 * rows read integers from the scoreboard through ScoreSource. updateScoreSources refreshes the
 * cached value and max and reports whether either changed, which the caller uses to decide whether
 * to resync. toPacketLine copies the cached state into its network form.
 */
package net.sytetor.customsidebars;

import net.minecraft.network.chat.Component;
import net.minecraft.world.scores.Objective;
import net.minecraft.world.scores.Scoreboard;

public final class SidebarLine {
   /**
    * Denominator used until a max source is read successfully.
    */
   public static final int DEFAULT_PROGRESS_MAX = 100;
   private final Type type;
   private final Component label;
   private final TextStyle style;
   private final ScoreSource currentSource;
   private final ScoreSource maxSource;
   private final boolean sourceIsTicks;
   /**
    * Starts at 0 and keeps its last value whenever a read yields nothing.
    */
   private int value;
   private int max = DEFAULT_PROGRESS_MAX;

   private SidebarLine(
      Type type,
      Component label,
      TextStyle style,
      ScoreSource currentSource,
      ScoreSource maxSource,
      boolean sourceIsTicks
   ) {
      this.type = type;
      this.label = label == null ? Component.m_237119_() : label;
      this.style = style == null ? TextStyle.NORMAL : style;
      this.currentSource = currentSource;
      this.maxSource = maxSource;
      this.sourceIsTicks = sourceIsTicks;
   }

   public static SidebarLine text(Component text, TextStyle style) {
      return new SidebarLine(Type.TEXT, text, style, null, null, false);
   }

   public static SidebarLine score(Component label, TextStyle style, String holder, String objective) {
      return new SidebarLine(
         Type.SCORE, label, style, new ScoreSource(holder, objective), null, false
      );
   }

   /**
    * When sourceIsTicks is set, the score is divided by 20 during the update.
    */
   public static SidebarLine timer(Component label, TextStyle style, String holder, String objective, boolean sourceIsTicks) {
      return new SidebarLine(
         Type.TIMER, label, style, new ScoreSource(holder, objective), null, sourceIsTicks
      );
   }

   public static SidebarLine progress(
      Component label, TextStyle style, String currentHolder, String currentObjective, String maxHolder, String maxObjective
   ) {
      return new SidebarLine(
         Type.PROGRESS,
         label,
         style,
         new ScoreSource(currentHolder, currentObjective),
         new ScoreSource(maxHolder, maxObjective),
         false
      );
   }

   public static SidebarLine spacer() {
      return new SidebarLine(Type.SPACER, Component.m_237119_(), TextStyle.NORMAL, null, null, false);
   }

   /**
    * A missing score leaves the cached number unchanged rather than resetting it; text and spacer
    * rows have no sources and always return false.
    */
   public boolean updateScoreSources(Scoreboard scoreboard) {
      boolean changed = false;
      if (this.currentSource != null) {
         Integer score = this.currentSource.read(scoreboard);
         if (score != null) {
            // Integer division truncates toward zero: 1234 ticks gives 61, and -30 gives -1, which
            // is then floored to 0.
            int nextValue = this.sourceIsTicks ? Math.max(0, score / 20) : score;
            if (nextValue != this.value) {
               this.value = nextValue;
               changed = true;
            }
         }
      }

      if (this.maxSource != null) {
         Integer score = this.maxSource.read(scoreboard);
         if (score != null) {
            // Floors max at 1, so a score of 0 or -5 is stored as 1.
            int nextMax = Math.max(1, score);
            if (nextMax != this.max) {
               this.max = nextMax;
               changed = true;
            }
         }
      }

      return changed;
   }

   public SidebarSyncPacket.Line toPacketLine() {
      // Type and style travel as their string ids, not as enum values.
      return new SidebarSyncPacket.Line(this.type.id(), this.label, this.style.id(), this.value, this.max);
   }

   public Type type() {
      return this.type;
   }

   public Component label() {
      return this.label;
   }

   public TextStyle style() {
      return this.style;
   }

   public int value() {
      return this.value;
   }

   public int max() {
      return this.max;
   }

   public enum Type {
      TEXT("text"),
      SCORE("score"),
      TIMER("timer"),
      PROGRESS("progress"),
      SPACER("spacer");

      private final String id;

      private Type(String id) {
         this.id = id;
      }

      public String id() {
         return this.id;
      }
   }

   /**
    * read returns null when no objective exists under that name or the holder check fails, and
    * otherwise returns the holder's score.
    */
   public record ScoreSource(String holder, String objectiveName) {

      private Integer read(Scoreboard scoreboard) {
         Objective objective = scoreboard.m_83477_(this.objectiveName);
         return objective != null && scoreboard.m_83461_(this.holder, objective)
            ? scoreboard.m_83471_(this.holder, objective).m_83400_()
            : null;
      }
   }
}
