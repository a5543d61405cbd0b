/*
 * Registers client receivers for the three server-to-client payloads. Each handler does its work
 * inside client().execute, so the screen is handled on the client thread, not the network thread.
 * The welcome and editor payloads each build a fresh screen from the layout they carry and pass it
 * to method_1507.
 */
package net.altaria.network;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_437;
import net.altaria.network.packet.OpenEditorPacket;
import net.altaria.network.packet.SaveResultPacket;
import net.altaria.network.packet.WelcomeScreenPacket;
import net.altaria.screen.WelcomeScreen;
import net.altaria.screen.editor.WelcomeEditorScreen;

@Environment(EnvType.CLIENT)
public class WelcomeClientPacket {

  public static void init() {
    ClientPlayNetworking.registerGlobalReceiver(WelcomeScreenPacket.PACKET_ID, (payload, context) -> {
      context.client().execute(() -> {
        context.client().method_1507(new WelcomeScreen(payload.layout()));
      });
    });

    ClientPlayNetworking.registerGlobalReceiver(OpenEditorPacket.PACKET_ID, (payload, context) -> {
      context.client().execute(() -> {
        context.client().method_1507(new WelcomeEditorScreen(payload.layout()));
      });
    });

    ClientPlayNetworking.registerGlobalReceiver(SaveResultPacket.PACKET_ID, (payload, context) -> {
      context.client().execute(() -> {
        // A save result goes to the editor only if field_1755 currently holds one. Otherwise it
        // goes through the static showSaveResultToast helper, so a reply that arrives after the
        // editor has closed is still shown.
        class_437 currentScreen = context.client().field_1755;
        if (currentScreen instanceof WelcomeEditorScreen editor) {
          editor.onSaveResult(payload.result());
        } else {
          WelcomeEditorScreen.showSaveResultToast(context.client(), payload.result());
        }
      });
    });
  }

}
