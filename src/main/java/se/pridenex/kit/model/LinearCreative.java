/*
 * Linear creative holding a list of media files, exposed only as a read-only view; no method here
 * adds to the list.
 */
package se.pridenex.kit.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class LinearCreative
    extends Creative
{
    public static final String CREATIVE_ID_VIDEO = "video";
    private List<MediaFile> mediaFiles;

    public List<MediaFile> getMediaFiles()
    {
        return Collections.unmodifiableList(mediaFiles);
    }

    public LinearCreative()
    {
        mediaFiles = new ArrayList<>();
    }
}
