// Stand-in for Minecraft, which can't be had here.
package net.minecraft.resources;

/** namespace:path; an id typed without a namespace is in minecraft. */
public record ResourceLocation(String namespace, String path) {
   public ResourceLocation {
      if (!namespace.matches("[a-z0-9_.-]+") || !path.matches("[a-z0-9_./-]+")) {
         throw new IllegalArgumentException("Non [a-z0-9_.-] character in namespace, or non [a-z0-9/._-] character in path of location: " + namespace + ":" + path);
      }
   }

   public ResourceLocation(String id) {
      this(id.contains(":") ? id.substring(0, id.indexOf(':')) : "minecraft", id.substring(id.indexOf(':') + 1));
   }

   @Override
   public String toString() {
      return this.namespace + ":" + this.path;
   }
}
