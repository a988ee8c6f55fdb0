package tv.accedo.mediaprima.fragments;

import java.util.Comparator;

import tv.accedo.mediaprima.services.responsemodels.Episode;

final class DecreasingOrderComparator implements Comparator<Episode> {
    final EpisodesFragment.LoadInDecreasingorder loadInDecreasingorder;

    DecreasingOrderComparator(EpisodesFragment.LoadInDecreasingorder loadInDecreasingorder) {
        this.loadInDecreasingorder = loadInDecreasingorder;
    }

    /**
     * Highest episode number first. Episodes with a null number sort after numbered ones and
     * compare equal to each other, and a non-numeric value throws NumberFormatException.
     */
    @Override
    public int compare(Episode lhs, Episode rhs) {

        if (lhs.getEpisode_number() != null && rhs.getEpisode_number() != null) {
            return Integer.valueOf(rhs.getEpisode_number()) - Integer.valueOf(lhs.getEpisode_number());
        } else if (lhs.getEpisode_number() != null) {
            return -1;
        } else if (rhs.getEpisode_number() != null) {
            return 1;
        } else {
            return 0;
        }
    }
}
