package tv.accedo.mediaprima.roviEpg.schedule;

import java.util.ArrayList;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The Class ResponseContent.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ResponseContent {

    /** The ref. */
    private Ref                     ref;

    /** The total. */
    private double                  total;

    /** The airings. */
    private ArrayList<Airings>      airings;


    /**
     * Instantiates a new response content.
     */
    public ResponseContent() {
    }


    /**
     * Needs a non-null json object. A missing "total" becomes NaN.
     */
    public ResponseContent(final JSONObject json) {
        ref = new Ref(json.optJSONObject("ref"));
        total = json.optDouble("total");

        // The list is never null after this constructor. When there are no airings, it stays
        // empty.
        airings = new ArrayList<Airings>();
        // "airings" may arrive as an array or as a single object, and both end up in the list.
        // Array elements that are not objects are skipped.
        final JSONArray arrayAirings = json.optJSONArray("airings");
        if (arrayAirings != null) {
            final int airingsLength = arrayAirings.length();
            for (int i = 0; i < airingsLength; i++) {
                final JSONObject item = arrayAirings.optJSONObject(i);
                if (item != null) {
                    airings.add(new Airings(item));
                }
            }
        } else {
            final JSONObject item = json.optJSONObject("airings");
            if (item != null) {
                airings.add(new Airings(item));
            }
        }
    }

    /**
     * Gets the ref.
     *
     * @return the ref
     */
    public Ref getRef() {
        return ref;
    }

    /**
     * Sets the ref.
     *
     * @param ref
     *            the new ref
     */
    public void setRef(Ref ref) {
        this.ref = ref;
    }

    /**
     * Gets the total.
     *
     * @return the total
     */
    public double getTotal() {
        return total;
    }

    /**
     * Sets the total.
     *
     * @param total
     *            the new total
     */
    public void setTotal(double total) {
        this.total = total;
    }

    /**
     * Gets the airings.
     *
     * @return the airings
     */
    public ArrayList<Airings> getAirings() {
        return airings;
    }

    /**
     * Sets the airings.
     *
     * @param airings
     *            the new airings
     */
    public void setAirings(ArrayList<Airings> airings) {
        this.airings = airings;
    }
}
