// Stand-in for Minecraft, which can't be had here.
package com.mojang.blaze3d.vertex;

import java.awt.geom.AffineTransform;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.List;

/** A stack of 2D transforms; z is not drawn. */
public class PoseStack {
   private final Deque<AffineTransform> poses = new ArrayDeque<>(List.of(new AffineTransform()));

   public void m_85836_() {
      this.poses.push(new AffineTransform(this.poses.peek()));
   }

   public void m_252880_(float x, float y, float z) {
      this.poses.peek().translate(x, y);
   }

   public void m_85841_(float x, float y, float z) {
      this.poses.peek().scale(x, y);
   }

   public void m_85849_() {
      this.poses.pop();
   }

   public AffineTransform last() {
      return this.poses.peek();
   }
}
