/*
 * Holds one alternate identifier from XML-style JSON: the @identifierSystem attribute names the
 * scheme, and the '$' key carries the identifier text.
 */
package tv.accedo.mediaprima.models.view;

import org.codehaus.jackson.annotate.JsonProperty;

public class AlternateIdHolder {
    @JsonProperty("@identifierSystem")
    private String identifierSystem;
    @JsonProperty("$")
    private String value;

    public String getIdentifierSystem() {
        return identifierSystem;
    }

    public void setIdentifierSystem(String identifierSystem) {
        this.identifierSystem = identifierSystem;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
