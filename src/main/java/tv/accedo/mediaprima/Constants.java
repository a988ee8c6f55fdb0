package tv.accedo.mediaprima;

/**
 * Constants shared by the classes that implement this interface.
 */
public interface Constants {
}
