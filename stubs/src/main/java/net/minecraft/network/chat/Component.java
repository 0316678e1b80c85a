// Stand-in for Minecraft, which can't be had here.
package net.minecraft.network.chat;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;

/** A chat component reduced to its plain text; equal texts give equal components. */
public record Component(String text) {
   public static Component m_237113_(String text) {
      return new Component(text);
   }

   public static Component m_237119_() {
      return new Component("");
   }

   public String getString() {
      return this.text;
   }

   /** Chat-component JSON: "text", {"text": "text", "extra": [...]}, or an array of those. */
   public static Component fromJson(JsonElement json) {
      StringBuilder text = new StringBuilder();
      if (json.isJsonPrimitive()) {
         text.append(json.getAsString());
      } else if (json.isJsonArray()) {
         json.getAsJsonArray().forEach(part -> text.append(fromJson(part).text));
      } else if (json.isJsonObject() && json.getAsJsonObject().has("text")) {
         JsonObject object = json.getAsJsonObject();
         text.append(object.get("text").getAsString());
         if (object.has("extra")) {
            text.append(fromJson(object.get("extra")).text);
         }
      } else {
         throw new JsonParseException("Not a text component: " + json);
      }
      return new Component(text.toString());
   }

   public String toJson() {
      return new JsonPrimitive(this.text).toString();
   }
}
