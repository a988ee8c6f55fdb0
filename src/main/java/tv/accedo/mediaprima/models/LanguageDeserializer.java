/*
 * Jackson deserializer that reads the JSON object as a tree and builds a Language from its
 * username and password fields.
 */
package tv.accedo.mediaprima.models;

import java.io.IOException;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.JsonParser;
import org.codehaus.jackson.map.DeserializationContext;
import org.codehaus.jackson.map.JsonDeserializer;

public class LanguageDeserializer extends JsonDeserializer<Language> {

    @Override
    public Language deserialize(JsonParser jp, DeserializationContext ctxt) throws IOException {
        JsonNode node = jp.getCodec().readTree(jp);
        // If a key is missing, get returns null and the chained call throws NullPointerException;
        // a non-text value yields null instead.
        Language language = new Language(node.get("username").getTextValue(),
                node.get("password").getTextValue());
        return language;
    }
}
