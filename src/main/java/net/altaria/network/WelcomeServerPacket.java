/*
 * The server side of the welcome exchange. init registers codecs for all four payload types and a
 * receiver for layout saves. sendWelcomeScreen and sendEditor push a layout to a single player.
 * The registrations in init need to be in place before the send methods are used.
 */
package net.altaria.network;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_3222;
import net.altaria.data.WelcomeScreenManager;
import net.altaria.layout.WelcomeLayout;
import net.altaria.network.packet.OpenEditorPacket;
import net.altaria.network.packet.SaveLayoutPacket;
import net.altaria.network.packet.SaveResultPacket;
import net.altaria.network.packet.WelcomeScreenPacket;

public class WelcomeServerPacket {

  /**
   * Level passed to method_5687. A player who fails it gets NO_PERMISSION, and saveWorldLayout is
   * never called.
   */
  public static final int EDIT_PERMISSION_LEVEL = 2;

  public static void init() {
    PayloadTypeRegistry.playS2C().register(WelcomeScreenPacket.PACKET_ID, WelcomeScreenPacket.PACKET_CODEC);
    PayloadTypeRegistry.playS2C().register(OpenEditorPacket.PACKET_ID, OpenEditorPacket.PACKET_CODEC);
    PayloadTypeRegistry.playS2C().register(SaveResultPacket.PACKET_ID, SaveResultPacket.PACKET_CODEC);
    PayloadTypeRegistry.playC2S().register(SaveLayoutPacket.PACKET_ID, SaveLayoutPacket.PACKET_CODEC);

    // The checks run in order: permission first, so an unauthorised save never reaches
    // saveWorldLayout. Then saveWorldLayout's boolean maps to SUCCESS or FAILED.
    ServerPlayNetworking.registerGlobalReceiver(SaveLayoutPacket.PACKET_ID, (payload, context) -> {
      class_3222 player = context.player();
      SaveResultPacket.Result result;

      if (!player.method_5687(EDIT_PERMISSION_LEVEL)) {
        result = SaveResultPacket.Result.NO_PERMISSION;
      } else if (WelcomeScreenManager.saveWorldLayout(player.method_5682(), payload.layout())) {
        result = SaveResultPacket.Result.SUCCESS;
      } else {
        result = SaveResultPacket.Result.FAILED;
      }

      // The result is sent only if the client can receive SaveResultPacket. Otherwise it is
      // dropped without notice.
      if (ServerPlayNetworking.canSend(player, SaveResultPacket.PACKET_ID)) {
        ServerPlayNetworking.send(player, new SaveResultPacket(result));
      }
    });
  }

  public static void sendWelcomeScreen(class_3222 player, WelcomeLayout layout) {
    if (ServerPlayNetworking.canSend(player, WelcomeScreenPacket.PACKET_ID)) {
      // Players who view the screen get the layout after withoutCommands. sendEditor sends the
      // layout unchanged.
      ServerPlayNetworking.send(player, new WelcomeScreenPacket(layout.withoutCommands()));
    }
  }

  /**
   * Returns false, and sends nothing, when the client cannot receive OpenEditorPacket, so the
   * caller can react.
   */
  public static boolean sendEditor(class_3222 player, WelcomeLayout layout) {
    if (ServerPlayNetworking.canSend(player, OpenEditorPacket.PACKET_ID)) {
      ServerPlayNetworking.send(player, new OpenEditorPacket(layout));
      return true;
    }
    return false;
  }
}
