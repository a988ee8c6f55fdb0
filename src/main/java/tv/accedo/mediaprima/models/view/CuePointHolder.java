/*
 * Binds one cue point's Name, TimeCode and Type keys, each wrapped in a ValueHolder. Unlike the
 * neighbouring holders it is not Parcelable, and it does not mark undeclared keys as ignorable.
 */
package tv.accedo.mediaprima.models.view;

import org.codehaus.jackson.annotate.JsonProperty;

public class CuePointHolder {
    @JsonProperty("Name")
    private ValueHolder name;
    @JsonProperty("TimeCode")
    private ValueHolder timeCode;
    @JsonProperty("Type")
    private ValueHolder type;

    public ValueHolder getType() {
        return type;
    }

    public void setType(ValueHolder type) {
        this.type = type;
    }

    public ValueHolder getName() {
        return name;
    }

    public void setName(ValueHolder name) {
        this.name = name;
    }

    public ValueHolder getTimeCode() {
        return timeCode;
    }

    public void setTimeCode(ValueHolder timeCode) {
        this.timeCode = timeCode;
    }
}
