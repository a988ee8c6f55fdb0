package se.pridenex.kit.model;

/**
 * A creative shown beside or over the content, such as a companion banner. The parser fills the
 * fields by name.
 */
public abstract class NonLinearCreative
    extends Creative
{
    private double height;
    private double width;
    /**
     * The resource element's name, such as StaticResource, its trimmed text, and its creativeType.
     */
    private String resourceType;
    private String resource;
    private String mimeType;

    protected NonLinearCreative()
    {
    }
}
