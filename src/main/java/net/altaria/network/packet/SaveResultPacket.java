/*
 * A server-to-client payload that reports the outcome of a layout save, registered under namespace
 * welcomescreen and path save_result_packet.
 */
package net.altaria.network.packet;

import io.netty.buffer.ByteBuf;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

public record SaveResultPacket(SaveResultPacket.Result result) implements class_8710 {

  public enum Result {
    SUCCESS,
    NO_PERMISSION,
    FAILED,
  }

  public static final class_8710.class_9154<SaveResultPacket> PACKET_ID =
    new class_8710.class_9154<>(class_2960.method_60655("welcomescreen", "save_result_packet"));

  /**
   * Writes the result as its ordinal and reads it back by indexing values(). Both sides must
   * therefore keep the same constant order, and an index outside values() throws
   * ArrayIndexOutOfBoundsException.
   */
  public static final class_9139<ByteBuf, SaveResultPacket> PACKET_CODEC =
    class_9139.method_56434(
      class_9135.method_56375(index -> Result.values()[index], Enum::ordinal), SaveResultPacket::result,
      SaveResultPacket::new
    );

  @Override
  public class_8710.class_9154<? extends class_8710> method_56479() {
    return PACKET_ID;
  }
}
