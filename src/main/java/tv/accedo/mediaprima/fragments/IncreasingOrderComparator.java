package tv.accedo.mediaprima.fragments;

import java.util.Comparator;

import tv.accedo.mediaprima.services.responsemodels.Episode;

final class IncreasingOrderComparator implements Comparator<Episode> {
    final EpisodesFragment.LoadInInIncreasingOrder loadInInIncreasingOrder;

    IncreasingOrderComparator(EpisodesFragment.LoadInInIncreasingOrder loadInInIncreasingOrder) {
        this.loadInInIncreasingOrder = loadInInIncreasingOrder;
    }

    /**
     * A pair where either title is null compares equal. Otherwise the episode numbers are parsed
     * as int and ordered lowest first.
     */
    @Override
    public int compare(Episode lhs, Episode rhs) {
        if (lhs.getTitle() != null && rhs.getTitle() != null) {
            return Integer.valueOf(lhs.getEpisode_number()) - Integer.valueOf(rhs.getEpisode_number());
        } else {
            return 0;
        }
    }
}
