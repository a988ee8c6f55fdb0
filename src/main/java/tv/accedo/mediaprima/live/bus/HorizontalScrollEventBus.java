package tv.accedo.mediaprima.live.bus;

import tv.accedo.mediaprima.bus.TontonEventBus;

/**
 * The bus for the horizontal scrolling of the live guide.
 */
public class HorizontalScrollEventBus extends TontonEventBus {
}
