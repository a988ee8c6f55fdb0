package tv.accedo.mediaprima.live.bus;

import tv.accedo.mediaprima.bus.TontonEventBus;

/**
 * The bus of the live guide and players (full-screen and track-change events).
 */
public class LiveEpgEventBus extends TontonEventBus {
}
