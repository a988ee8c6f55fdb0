package tv.accedo.mediaprima.models.download;

/**
 * A heading row ("Downloaded", "Queued") of the download list.
 */
public class Section {

    private String heading;

    public Section(String heading) {
        this.heading = heading;
    }

    public String getHeading() {
        return heading;
    }
}
