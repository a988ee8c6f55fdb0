package tv.accedo.mediaprima.models;

/**
 * What LanguageDeserializer builds from a JSON node: its "username" and "password" texts.
 */
public class Language {

    private String username;
    private String password;

    public Language(String username, String password) {
        this.username = username;
        this.password = password;
    }
}
