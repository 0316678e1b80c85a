// Stand-in for Minecraft, which can't be had here.
package net.minecraft.network;

import com.google.gson.JsonParser;
import io.netty.buffer.ByteBuf;
import io.netty.buffer.ByteBufUtil;
import java.nio.charset.StandardCharsets;
import net.minecraft.network.chat.Component;

/** The game's packet buffer: VarInts, length-prefixed UTF-8 and components as JSON text. */
public class FriendlyByteBuf {
   private final ByteBuf source;

   public FriendlyByteBuf(ByteBuf source) {
      this.source = source;
   }

   public void writeBoolean(boolean value) {
      this.source.writeBoolean(value);
   }

   public boolean readBoolean() {
      return this.source.readBoolean();
   }

   public void writeFloat(float value) {
      this.source.writeFloat(value);
   }

   public float readFloat() {
      return this.source.readFloat();
   }

   /** VarInt: seven bits a byte, low bits first; a negative number takes five bytes. */
   public void m_130130_(int value) {
      while ((value & ~0x7F) != 0) {
         this.source.writeByte(value & 0x7F | 0x80);
         value >>>= 7;
      }
      this.source.writeByte(value);
   }

   public int m_130242_() {
      int value = 0;
      for (int shift = 0; shift < 35; shift += 7) {
         byte next = this.source.readByte();
         value |= (next & 0x7F) << shift;
         if ((next & 0x80) == 0) {
            return value;
         }
      }
      throw new IllegalStateException("VarInt too big");
   }

   /**
    * No length limit is checked, while the game's buffer refuses strings over its maximum length.
    */
   public void m_130070_(String text) {
      byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
      this.m_130130_(bytes.length);
      this.source.writeBytes(bytes);
   }

   /**
    * Any length is read, while the game's reader rejects strings over its maximum.
    */
   public String m_130277_() {
      return this.source.readCharSequence(this.m_130242_(), StandardCharsets.UTF_8).toString();
   }

   public void m_130083_(Component component) {
      this.m_130070_(component.toJson());
   }

   public Component m_130238_() {
      return Component.fromJson(JsonParser.parseString(this.m_130277_()));
   }

   public byte[] toByteArray() {
      return ByteBufUtil.getBytes(this.source);
   }
}
