/*
 * A record for one button in a welcome layout, holding its placement, label, size, click action
 * and url. MAP_CODEC reads it from a map and fills in defaults for the missing keys. Each with*
 * method returns a copy with one component replaced. parseUrl is the single check that decides
 * whether a url can be opened.
 */
package net.altaria.layout;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.Optional;

import net.minecraft.class_2561;
import net.minecraft.class_8824;

public record ButtonElement(
  Placement placement,
  class_2561 label,
  int width,
  int height,
  ButtonAction action,
  String url
) implements WelcomeElement {

  /**
   * The fields of Placement.MAP_CODEC sit at the same level as the other keys, not under a nested
   * key. The group order must match the record's constructor order for ButtonElement::new. An
   * absent key gives width 100, height 20, action CLOSE and url "".
   */
  public static final MapCodec<ButtonElement> MAP_CODEC = RecordCodecBuilder.mapCodec(instance -> instance
    .group(
      Placement.MAP_CODEC.forGetter(ButtonElement::placement),
      class_8824.field_46597.fieldOf("label").forGetter(ButtonElement::label),
      LayoutCodecs.SIZE.optionalFieldOf("width", 100).forGetter(ButtonElement::width),
      LayoutCodecs.SIZE.optionalFieldOf("height", 20).forGetter(ButtonElement::height),
      ButtonAction.CODEC.optionalFieldOf("action", ButtonAction.CLOSE).forGetter(ButtonElement::action),
      Codec.STRING.optionalFieldOf("url", "").forGetter(ButtonElement::url)
    )
    .apply(instance, ButtonElement::new)
  );

  @Override
  public ElementType getType() {
    return ElementType.BUTTON;
  }

  @Override
  public ButtonElement withPlacement(Placement placement) {
    return new ButtonElement(placement, this.label, this.width, this.height, this.action, this.url);
  }

  public ButtonElement withLabel(class_2561 label) {
    return new ButtonElement(this.placement, label, this.width, this.height, this.action, this.url);
  }

  public ButtonElement withSize(int width, int height) {
    return new ButtonElement(this.placement, this.label, width, height, this.action, this.url);
  }

  public ButtonElement withAction(ButtonAction action) {
    return new ButtonElement(this.placement, this.label, this.width, this.height, action, this.url);
  }

  public ButtonElement withUrl(String url) {
    return new ButtonElement(this.placement, this.label, this.width, this.height, this.action, url);
  }

  /**
   * Trims the input, then parses it. Returns empty on a syntax error, on any scheme other than
   * https (case is ignored), or when the URI has no host. Callers use empty to mean the button
   * cannot open anything.
   */
  public static Optional<URI> parseUrl(String url) {
    try {
      URI uri = new URI(url.trim());
      if (!"https".equalsIgnoreCase(uri.getScheme()) || uri.getHost() == null) {
        return Optional.empty();
      }

      return Optional.of(uri);
    } catch (URISyntaxException ex) {
      return Optional.empty();
    }
  }
}
