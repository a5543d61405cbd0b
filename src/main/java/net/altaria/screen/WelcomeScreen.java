/*
 * A client screen that shows a welcome layout. Init adds one widget for each ButtonElement. Each
 * frame draws the background, then every element through WelcomeLayoutRenderer, then the widgets
 * through the superclass. Pressing a button either hands its parsed https URI to
 * class_407.method_61034 or calls method_25419.
 */
package net.altaria.screen;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_407;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.altaria.layout.ButtonAction;
import net.altaria.layout.ButtonElement;
import net.altaria.layout.WelcomeElement;
import net.altaria.layout.WelcomeLayout;

@Environment(EnvType.CLIENT)
public class WelcomeScreen extends class_437 {

  private final WelcomeLayout layout;

  public WelcomeScreen(WelcomeLayout layout) {
    super(class_2561.method_43471("screen.welcomescreen.title"));
    this.layout = layout;
  }

  @Override
  protected void method_25426() {
    super.method_25426();

    for (WelcomeElement element : this.layout.elements()) {
      if (element instanceof ButtonElement button) {
        // The widget's position comes from WelcomeLayoutRenderer.getBounds, given the font and the
        // screen's current width and height fields.
        WelcomeLayoutRenderer.Bounds bounds = WelcomeLayoutRenderer.getBounds(button, this.field_22793, this.field_22789, this.field_22790);
        class_4185 widget = this.method_37063(WelcomeLayoutRenderer.createButton(button, bounds, pressed -> this.onButtonPressed(button)));
        // An OPEN_URL button whose url parseUrl rejects is still added, but inactive.
        if (button.action() == ButtonAction.OPEN_URL && ButtonElement.parseUrl(button.url()).isEmpty()) {
          widget.field_22763 = false;
        }
      }
    }
  }

  @Override
  public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
    // The layout's own background replaces the default. super.method_25420 is called explicitly
    // here because this class's override draws nothing.
    if (this.layout.background().isPresent()) {
      WelcomeLayoutRenderer.renderBackground(context, this.layout.background().get(), this.field_22789, this.field_22790);
    } else {
      super.method_25420(context, mouseX, mouseY, delta);
    }

    for (WelcomeElement element : this.layout.elements()) {
      // Elements are drawn before super.method_25394, so the widgets it draws end up on top of
      // them.
      WelcomeLayoutRenderer.renderElement(context, this.field_22793, element, this.field_22789, this.field_22790, false, delta);
    }

    super.method_25394(context, mouseX, mouseY, delta);
  }

  /**
   * Left empty, so any call to it from super.method_25394 paints nothing over the elements already
   * drawn.
   */
  @Override
  public void method_25420(class_332 context, int mouseX, int mouseY, float delta) {
  }

  /**
   * The url is parsed again on press, and an unparseable one does nothing; init has already made
   * such widgets inactive. Every action other than OPEN_URL, CLOSE included, calls method_25419.
   */
  private void onButtonPressed(ButtonElement button) {
    if (button.action() == ButtonAction.OPEN_URL) {
      ButtonElement.parseUrl(button.url()).ifPresent(uri -> class_407.method_61034(this, uri, false));
    } else {
      this.method_25419();
    }
  }
}
