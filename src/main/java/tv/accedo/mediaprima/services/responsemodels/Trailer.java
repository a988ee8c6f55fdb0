/*
 * Holds the single embed code that a parser reads from a trailer's "embed_code" key.
 */
package tv.accedo.mediaprima.services.responsemodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Trailer implements Serializable {

    @SerializedName("embed_code")
    @Expose
    private String embed_code;

    public String getEmbed_code() {
        return embed_code;
    }

    public void setEmbed_code(String embed_code) {
        this.embed_code = embed_code;
    }
}
