package tv.accedo.mediaprima.live;

import java.io.Serializable;

/**
 * Names a part of a live screen (the video or the guide list) and its type.
 */
public class Module implements Serializable {

    private final String name;
    private final String type;

    public Module(String name, String type) {
        this.name = name;
        this.type = type;
    }
}
