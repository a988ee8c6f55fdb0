/*
 * Answers whether an embed code is in the configuration's list of DRM-protected channels.
 */
package tv.accedo.mediaprima.utilities;

import java.util.List;

import tv.accedo.mediaprima.models.appgrid.DrmProtectedChannelModel;
import tv.accedo.mediaprima.models.appgrid.MPAppDataModel;

/**
 * Player helpers that read the loaded configuration.
 */
public final class PlayerUtils {

    private PlayerUtils() {
    }

    /**
     * True when the configuration's drmProtectedChannelsEmbedCodeList holds this embed code.
     */
    public static boolean isChannelDrmProtected(String embedCode) {
        List<DrmProtectedChannelModel> channels = MPAppDataModel.getInstance().getDrmProtectedChannelModelList();
        // A null code, or a configuration without the list, answers false.
        if (embedCode == null || channels == null) {
            return false;
        }
        for (DrmProtectedChannelModel channel : channels) {
            // The match is exact and case-sensitive; the first equal entry ends the search.
            if (embedCode.equals(channel.getEmbedCode())) {
                return true;
            }
        }
        return false;
    }
}
